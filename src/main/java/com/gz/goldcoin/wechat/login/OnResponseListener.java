package com.gz.goldcoin.wechat.login;

/**
 * 微信分享回调监听
 */
public interface OnResponseListener {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFail(String msg);

    /**
     * 取消
     */
    void onCancel();
}
