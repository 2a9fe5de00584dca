/*
 * Holds a payment response: message and code, a raw params string, a pay link, an app id, and a
 * mini-program path and user name. packet is preset to a fixed string.
 */
package com.example.http.bean;

import android.util.Log;

import java.net.URLEncoder;

public class FuYouPayBean {

    public String packet = "Sign=WXPay";

    public String message;

    public String info;
    public String params;
    public String appId;
    public String miniProgramPath;
    public String payUrl; //支付链接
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

    /**
     * Returns the userName field under a different name.
     */
    public String getMiniProgramOrgId() {
        return userName;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getPacket() {
        return packet;
    }

    public String getPayUrl() {
        Log.d("payUrlAAA=", payUrl);
        return payUrl;
    }

    // URL 编码后的支付参数，编码失败时返回空串
    public String getPrePayTn() {
        String tn = null;
        try {
            // params is form-encoded as UTF-8, so a=1&b=2 becomes a%3D1%26b%3D2; getResult returns
            // the raw form.
            tn = URLEncoder.encode(this.params, "UTF-8");
            return tn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getResult() {
        return params;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

}
