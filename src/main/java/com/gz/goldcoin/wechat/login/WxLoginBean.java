/*
 * Keeps the access token and openid from WeChat's token reply in public fields that are read
 * through getters.
 */
package com.gz.goldcoin.wechat.login;

/**
 * WeChat access token reply (sns/oauth2/access_token).
 */
public class WxLoginBean {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
