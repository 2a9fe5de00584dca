/*
 * Keeps a WeChat user's openid, unionid, nickname and avatar URL. There are no setters, so code
 * fills the public fields and reads them through getters.
 */
package com.gz.goldcoin.wechat.login;

/**
 * WeChat user info (sns/userinfo).
 */
public class WxLoginUserBean {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
