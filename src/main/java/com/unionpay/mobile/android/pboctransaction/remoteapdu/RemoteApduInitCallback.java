/*
 * A Binder callback for the init step of a remote TSM session that reports its outcome to the
 * InitSession it was built with. Either outcome first removes pending what-3000 messages from the
 * session handler. Then failure calls listener.onFinish and success calls listener.onStart, and
 * each step is skipped when that field is null.
 */
package com.unionpay.mobile.android.pboctransaction.remoteapdu;

import android.os.Handler;
import android.os.RemoteException;

import com.unionpay.mobile.tsm.connect.IInitCallback;

import app.tsm.remote.apdu.init.session.InitSession;

public final class RemoteApduInitCallback extends IInitCallback.Stub {
    
    public final InitSession session;
    
    @Override
    public final void initFailed() throws RemoteException {
        if (this.session.handler != null) {
            // Drops queued what-3000 messages so they are not delivered after the init result has
            // arrived.
            this.session.handler.removeMessages(3000);
        }
        if (this.session.listener != null) {
            this.session.listener.onFinish();
        }
    }
    
    @Override
    public final void initSucceed() throws RemoteException {
        if (this.session.handler != null) {
            this.session.handler.removeMessages(3000);
        }
        if (this.session.listener != null) {
            this.session.listener.onStart();
        }
    }
    
    public RemoteApduInitCallback(InitSession initSession)
    {
        this.session = initSession;
    }
}
