/*
 * Callback that WXShareOrLogin forwards a WeChat login code to.
 */
package com.gz.goldcoin.wechat.login;

public interface IWechatLogin {
    void wechatLoginByCode(String code);
}
