// Stand-in for hongyang's okhttputils (com.zhy:okhttputils, not served by Maven Central): holds the shared
// OkHttpClient and the main-thread handler that callbacks are delivered on.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) sInstance = new OkHttpUtils();
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }
}
