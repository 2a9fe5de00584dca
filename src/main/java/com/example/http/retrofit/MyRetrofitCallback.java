package com.example.http.retrofit;

import android.net.ParseException;
import android.util.Log;

import com.example.event.HttpEvent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns every outcome into onSuccess or onFailure(message, code). The code is the server's own, or
 * local: -1 for response.isSuccessful() false, -2 for a parse error or empty body, -3 for a network error, -5
 * for anything else.
 */
public abstract class MyRetrofitCallback<T> implements Callback<JsonResult<T>> {

    /**
     * Reset on each response where response.isSuccessful() is true. Nothing in this class increments it.
     */
    public int mRequestCount = 0;

    public MyRetrofitCallback() {

    }

    public void clearRequestCount() {
        mRequestCount = 0;
    }

    @Override
    public void onFailure(Call<JsonResult<T>> call, Throwable t) {
        //解析错误
        if (     (t instanceof JSONException)
                 || (t instanceof ParseException)
        ){
            onFailure("JSON解析异常:" + t.getLocalizedMessage(), "-2");
        } else if (t instanceof ConnectException) {
            Log.d("onFailure", call.request().url().toString());
            onFailure("请求超时，请检查网络后重试", "-3");
        } else if (  (t instanceof UnknownHostException)
                  || (t instanceof SocketTimeoutException)
        ){
            onFailure("请求超时，请重试", "-3");
        } else {
            onFailure("未知错误", "-5");
        }
    }

    @Override
    public void onResponse(Call<JsonResult<T>> call, Response<JsonResult<T>> response) {
        if (response.isSuccessful()) {
            clearRequestCount();
            JsonResult<T> body = response.body();
            // A response that passes response.isSuccessful() but has no body is reported as -2.
            if (body == null) {
                onFailure("解析错误", "-2");
                return;
            }
            // Codes are compared as strings, so "200" must match exactly.
            if (body.getCode().equals("200")) {
                onSuccess(body.getData(), body.getInfo());
            } else if(body.getCode().equals("401")){
                // 需要重新登陆时
                EventBus.getDefault().post(new HttpEvent(401));
                // After posting the 401 event, the caller is still given onFailure with the
                // server's info and code.
                onFailure(body.getInfo(), body.getCode());
            } else {
                //返回错误
                onFailure(body.getInfo(), body.getCode());
            }
        } else {
            onFailure("错误码:" + response.raw().code(), "-1");
        }
    }

    public abstract void onFailure(String mess, String errorCode);
    public abstract void onSuccess(T body, String mess);
}
