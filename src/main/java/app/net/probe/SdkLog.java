package app.net.probe;

import android.util.Log;

/**
 * The attribution SDK's log. Callers check enabled before building a message; the app turns it off
 * once the SDK is set up.
 */
public class SdkLog {

    public static boolean enabled = true;

    public static void debug(String msg) {
        Log.d("OpenInstall", msg);
    }

    public static void warn(String msg) {
        Log.w("OpenInstall", msg);
    }

    public static void error(String msg, Throwable th) {
        Log.e("OpenInstall", msg, th);
    }
}
