/*
 * Holds one welfare code string with a plain getter and setter; the code may be null.
 */
package com.example.http.bean;

public class MyCodeBean {
    public String welfareCode;

    public String getWelfareCode() {
        return welfareCode;
    }

    public void setWelfareCode(String welfareCode) {
        this.welfareCode = welfareCode;
    }
}
