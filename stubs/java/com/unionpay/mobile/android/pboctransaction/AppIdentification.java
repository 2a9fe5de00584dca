// Stand-in for com.unionpay.mobile.android.pboctransaction.AppIdentification of the UnionPay payment
// plugin (not served by Maven Central): two strings of a card application, b and c, as
// app.identity.AppIdentificationCreator reads them from a parcel.
package com.unionpay.mobile.android.pboctransaction;

public class AppIdentification {
    public String b;
    public String c;

    public AppIdentification(byte unused) {
    }
}
