/*
 * Carries the six WeChat app-pay values as plain strings. There are no setters, so code fills the
 * public fields directly and reads them back through the matching getters.
 */
package com.example.http.bean;

/**
 * WeChat app-pay parameters.
 */
public class WechatBean {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
