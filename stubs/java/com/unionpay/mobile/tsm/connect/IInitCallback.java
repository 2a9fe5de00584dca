// Stand-in for com.unionpay.mobile.tsm.connect.IInitCallback of the UnionPay payment plugin (not
// served by Maven Central): the AIDL callback by which the remote APDU service reports its
// initialisation.
package com.unionpay.mobile.tsm.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInitCallback extends IInterface {
    void initSucceed() throws RemoteException;

    void initFailed() throws RemoteException;

    abstract class Stub extends Binder implements IInitCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
