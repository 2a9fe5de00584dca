// Stand-in for the Lebian update SDK's logger (not served by Maven Central): writes to logcat.
package com.galtenor.lbsdk.log;

import android.util.Log;

public class Logger {

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg == null ? "" : msg, e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
