// Stand-in for com.unionpay.tsmservice.mi.ITsmService.Stub of the UnionPay TSM SDK (UPTsmAddon jar,
// not served by Maven Central), under the name the first commit imports. The service's binder
// protocol is not here, so asInterface gives only a service of this process; for a remote binder it
// gives null, which the callers treat as no service.
package com.unionpay.tsmservice.mi;

import android.os.IBinder;
import android.os.IInterface;

public class ITsmService$Stub {
    public static ITsmService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmService");
        return local instanceof ITsmService ? (ITsmService) local : null;
    }
}
