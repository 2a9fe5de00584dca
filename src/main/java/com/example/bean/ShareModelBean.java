package com.example.bean;

/**
 * Share page address of the invite screen.
 */
public class ShareModelBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
