/*
 * Callback that WXShareOrLogin forwards WeChat user data to.
 */
package com.gz.goldcoin.wechat.login;

public interface IWechatUser {
    void wechatUserInfo(WxLoginUserBean wxUser);
}
