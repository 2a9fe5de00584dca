package com.example.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Small HTTP facade set up once by the Application. handler is the shared main-thread handler
 * that replies (and the game screens' timers) run on.
 */
public class XHttp {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final XHttp instance = new XHttp();
    private static MapOKHttpEngine engine;

    public static void init(MapOKHttpEngine httpEngine) {
        engine = httpEngine;
    }

    public static XHttp obtain() {
        return instance;
    }

    public void get(String url, Map<String, String> params, HttpCallBack callBack) {
        engine.get(url, params, callBack);
    }
}
