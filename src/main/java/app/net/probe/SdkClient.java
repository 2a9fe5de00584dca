package app.net.probe;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.data.Config;
import app.data.callback.InstallListener;
import app.data.callback.WakeUpCallback;
import app.data.model.AppData;

/**
 * The attribution SDK's client, held once. Its queries ask the OpenInstall service for the
 * parameters of the install or of a wake-up link; that service is outside and not reached here, so
 * every query finds none: the listener gets an empty AppData and no error, on the main thread.
 */
public class SdkClient {

    public static final SdkClient INSTANCE = new SdkClient();

    public Context context;
    public Config config;

    public void init(Config config, WeakReference<Context> ref) {
        this.config = config;
        Context ctx = ref.get();
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
    }

    public void decodeWakeUp(Uri link, WakeUpCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onWakeUpFinish(new AppData(), null));
    }

    public void getInstall(InstallListener listener, int timeoutSeconds) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData(), null));
    }
}
