/*
 * Holds the code, info and data of an API reply. code is a string, so compare it as text, for
 * example "200".
 */
package com.example.http.retrofit;

/**
 * Envelope of every API reply: {"code":"200","info":"...","data":...}.
 */
public class JsonResult<T> {

    public String code;
    public String info;
    public T data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
