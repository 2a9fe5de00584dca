package com.example.http.bean;

/**
 * Reply of the mini-program pay channels: with no code, miniGId and fullPage name the WeChat
 * mini program to open; otherwise info tells why.
 */
public class KqPayBean {
    public String code;
    public String info;
    public String miniGId;
    public String fullPage;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getMiniGId() {
        return miniGId;
    }

    public String getFullPage() {
        return fullPage;
    }
}
