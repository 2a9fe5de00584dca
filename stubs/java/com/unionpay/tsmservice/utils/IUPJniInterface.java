// Stand-in for com.unionpay.tsmservice.utils.IUPJniInterface of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// the SDK's native key functions (libuptsmaddon), which are not here. No key is made, so a
// request's key exchange finds an empty key and ends with -3 before any request is sent.
package com.unionpay.tsmservice.utils;

public class IUPJniInterface {
    public static String mSK() {
        return null;
    }

    public static String rER(String publicKey, String sessionKey) {
        return null;
    }

    public static String dMG(String data, String key) {
        return null;
    }

    public static void sSK(String sessionKey) {
    }

    public static void uSKT(String packageName, String sessionKey) {
    }
}
