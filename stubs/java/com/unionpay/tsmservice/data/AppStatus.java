// Stand-in for com.unionpay.tsmservice.data.AppStatus of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central).
// The first commit only builds it from a parcel (app.parcel) and reads none of its fields, so the
// parcel's contents are not read.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class AppStatus {
    public AppStatus(Parcel in) {
    }
}
