/*
 * Holds a payment response with the same getter set as WechatMiniPayBean. Here miniProgramOrgId
 * and prePayTn are read from fields of those exact names and returned unchanged, with no encoding.
 * packet starts as a fixed string that setPacket can replace.
 */
package com.example.http.bean;

public class YbPayBean {

    public String packet = "Sign=WXPay";

    public String message;

    public String info;
    public String prePayTn;
    public String appId;
    public String miniProgramOrgId;
    public String miniProgramPath;
    public String code;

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
        return miniProgramOrgId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getPacket() {
        return packet;
    }

    public String getPrePayTn() {
        return prePayTn;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

}
