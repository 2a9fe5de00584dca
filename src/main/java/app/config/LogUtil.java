/*
 * Thin wrappers over Android Log that drop every message while the static enabled flag is false.
 */
package app.config;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public LogUtil() {
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            // Concatenating with an empty string turns a null message into the text "null".
            Log.i(tag, "" + msg);
        }

    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("LogUtil", "" + msg);
        }
    }
}
