/*
 * Collects request parameters and turns them into one JSON object string with Gson. add returns
 * this, so calls can be chained.
 */
package com.example.http.retrofit;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters of one API call. toJson() gives the string sent as "mapStr".
 */
public class HttpBody {

    /**
     * Keys keep the order in which they were first added, and re-adding a key replaces its value
     * in place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static HttpBody getBody() {
        return new HttpBody();
    }

    public HttpBody add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Set<String> keySet() {
        return params.keySet();
    }

    public String toJson() {
        return new Gson().toJson(params);
    }
}
