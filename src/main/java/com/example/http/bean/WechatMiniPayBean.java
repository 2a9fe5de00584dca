/*
 * Holds a payment response for a mini-program launch: message and code, app id, the mini-program
 * path and user name, and prePayTn, each returned unchanged. packet starts as a fixed string and
 * can be replaced through setPacket.
 */
package com.example.http.bean;

public class WechatMiniPayBean {

    public String packet = "Sign=WXPay";

    public String message;

    public String info;
    public String prePayTn;
    public String appId;
    public String path;
    public String code;
    public String userName;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public String getMiniProgramOrgId() {
        return userName;//小程序原始id
    }

    public String getMiniProgramPath() {
        return path;//小程序跳转路径
    }


    public String getPacket() {
        return packet;
    }

    public String getPrePayTn() {
        return prePayTn;//调起支付的数据
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

}
