// Stand-in for com.unionpay.tsmservice.AppID of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// an applet id (AID) and its version.
package com.unionpay.tsmservice;

import android.os.Parcel;

public class AppID {
    private final String appAid;
    private final String appVersion;

    public AppID(String appAid, String appVersion) {
        this.appAid = appAid;
        this.appVersion = appVersion;
    }

    public AppID(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getAppAid() {
        return this.appAid;
    }

    public String getAppVersion() {
        return this.appVersion;
    }
}
