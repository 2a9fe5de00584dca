// Stand-in for okhttputils' Callback (com.zhy:okhttputils, not served by Maven Central). parseNetworkResponse runs on
// OkHttp's thread, onError and onResponse on the main thread; id is the one given to the request builder.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
