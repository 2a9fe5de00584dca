// Stand-in for com.unionpay.tsmservice.mi.AppID of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central).
// The first commit only builds it from a parcel and reads none of its fields, so the parcel's
// contents are not read.
package com.unionpay.tsmservice.mi;

import android.os.Parcel;

public class AppID {
    public AppID(Parcel in) {
    }
}
