/*
 * Holds a payment response whose raw params string is exposed twice: as is through getResult, and
 * URL-encoded through getPrePayTn. getMiniProgramOrgId returns the userName field.
 */
package com.example.http.bean;

import java.net.URLEncoder;

public class YinShengPayBean {

    public String packet = "Sign=WXPay";

    public String message;

    public String info;
    public String params; //支付参数
    public String appId;
    public String miniProgramPath;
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
        return userName;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getPacket() {
        return packet;
    }


    public String getResult() {
        return params;
    }

    // URL 编码后的支付参数，编码失败时返回空串
    public String getPrePayTn() {
        String tn = null;
        try {
            // Each call re-encodes params in UTF-8 form encoding, where a space becomes + and =
            // becomes %3D, so a=1 b becomes a%3D1+b.
            tn = URLEncoder.encode(this.params, "UTF-8");
            return tn;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public void setPacket(String packet) {
        this.packet = packet;
    }

}
