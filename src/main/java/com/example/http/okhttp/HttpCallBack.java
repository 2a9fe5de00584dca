package com.example.http.okhttp;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply of an XHttp request, called on the main thread. The body is parsed with Gson into the
 * type argument the subclass gives (a raw subclass gets the body text).
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(String error);

    @SuppressWarnings("unchecked")
    public T parse(String body) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return new Gson().fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]);
        }
        return (T) body;
    }
}
