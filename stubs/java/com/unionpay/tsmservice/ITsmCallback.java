// Stand-in for com.unionpay.tsmservice.ITsmCallback of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central): the AIDL callback by which a TSM service answers a request.
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITsmCallback extends IInterface {
    void onResult(Bundle result) throws RemoteException;

    void onError(String code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ITsmCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
