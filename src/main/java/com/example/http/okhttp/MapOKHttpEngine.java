/*
 * Sends a GET with the map's entries as query parameters on OkHttp's threads, then reports on
 * XHttp's shared main-thread handler. Transport errors, non-2xx codes and parse errors all become
 * onFailed with the exception text; otherwise onSuccess gets the parsed body.
 */
package com.example.http.okhttp;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp engine behind XHttp: a GET with the map as query parameters.
 */
public class MapOKHttpEngine {

    private final OkHttpClient client = new OkHttpClient();

    public MapOKHttpEngine(Context context) {
    }

    public void get(String url, Map<String, String> params, final HttpCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException on a URL it cannot parse, so that error
        // reaches the caller, not the callback.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XHttp.handler.post(() -> callBack.onFailed(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs on the OkHttp thread, and only the result crosses to the main
                    // thread.
                    Object result = callBack.parse(response.body().string());
                    XHttp.handler.post(() -> callBack.onSuccess(result));
                } catch (Exception e) {
                    XHttp.handler.post(() -> callBack.onFailed(e.toString()));
                } finally {
                    // Closing in finally releases the response on every path, including the
                    // failing codes.
                    response.close();
                }
            }
        });
    }
}
