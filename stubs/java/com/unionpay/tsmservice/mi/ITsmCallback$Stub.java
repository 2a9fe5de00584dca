// Stand-in for com.unionpay.tsmservice.mi.ITsmCallback.Stub of the UnionPay TSM SDK (UPTsmAddon jar,
// not served by Maven Central), under the name the first commit imports: the local side of the
// callback.
package com.unionpay.tsmservice.mi;

import android.os.Binder;
import android.os.IBinder;

public abstract class ITsmCallback$Stub extends Binder implements ITsmCallback {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
