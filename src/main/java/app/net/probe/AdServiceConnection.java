package app.net.probe;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Connection to the advertising id service: the binder arrives in binders; used marks that it
 * was taken once.
 */
public class AdServiceConnection implements ServiceConnection {
    public boolean used = false;
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    // The caller passes null; the argument carries nothing.
    public AdServiceConnection(Object unused) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binders.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
