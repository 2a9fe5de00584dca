package app.tsm.remote.apdu.init.session;

import android.os.Handler;

import app.identity.ProgressListener;

/**
 * One initialisation of the remote APDU service: RemoteApduInitCallback takes the queued 3000
 * message off handler and tells listener how it ended (onStart on success, onFinish on failure).
 */
public class InitSession {
    public Handler handler;
    public ProgressListener listener;
}
