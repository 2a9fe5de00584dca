// Stand-in for com.unionpay.tsmservice.ITsmService of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central): the AIDL interface of the TSM service app, with the calls the first
// commit makes. The service's binder protocol is not here, so Stub.asInterface gives only a service
// of this process; for a remote binder it gives null, which the callers treat as no service.
package com.unionpay.tsmservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;

public interface ITsmService extends IInterface {
    int getPubKey(int type, String[] out) throws RemoteException;

    int exchangeKey(String key, String[] out) throws RemoteException;

    int getAssociatedApp(GetAssociatedAppRequestParams params, ITsmCallback callback) throws RemoteException;

    int getAppList(GetAppListRequestParams params, ITsmCallback callback) throws RemoteException;

    int getAppDetail(GetAppDetailRequestParams params, ITsmCallback callback) throws RemoteException;

    int getAppStatus(GetAppStatusRequestParams params, ITsmCallback callback) throws RemoteException;

    class Stub {
        public static ITsmService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.unionpay.tsmservice.ITsmService");
            return local instanceof ITsmService ? (ITsmService) local : null;
        }
    }
}
