package com.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reply of an Alipay auth: resultStatus from the raw map, and result_code and auth_code from its
 * "result" string ("a=1&b=2"). With removeBrackets the quotes around the values are dropped.
 */
public class AuthResult {

    public String resultStatus;
    public String resultCode;
    public String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String part : result.split("&")) {
            String value = part.substring(part.indexOf('=') + 1);
            if (removeBrackets) {
                value = value.replace("\"", "");
            }
            if (part.startsWith("result_code")) {
                resultCode = value;
            } else if (part.startsWith("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
