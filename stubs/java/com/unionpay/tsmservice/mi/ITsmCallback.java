// Stand-in for com.unionpay.tsmservice.mi.ITsmCallback of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central): the AIDL callback by which a TSM service answers a request. Its Stub is
// ITsmCallback$Stub, the name the first commit imports.
package com.unionpay.tsmservice.mi;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITsmCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(String code, String message) throws RemoteException;
}
