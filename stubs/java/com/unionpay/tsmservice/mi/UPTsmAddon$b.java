// Stand-in for com.unionpay.tsmservice.mi.UPTsmAddon.b of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central), under the name the first commit imports; the SDK's UPTsmAddon is
// app.service.TsmServiceManager there. It is the callback given to the service for one request:
// the answer goes to the caller's callback stored under the request's id in the map of its type
// (0 init, 1 encryptData, 2 getEncryptData), which is removed then.
package com.unionpay.tsmservice.mi;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Map;

import app.service.TsmServiceManager;

public class UPTsmAddon$b extends ITsmCallback$Stub {
    private final TsmServiceManager manager;
    private final int type;
    private final int id;

    public UPTsmAddon$b(TsmServiceManager manager, int type, int id, byte unused) {
        this.manager = manager;
        this.type = type;
        this.id = id;
    }

    private ITsmCallback take() {
        Map<String, ITsmCallback> callbacks = this.type == 0 ? this.manager.initCallbacks
                : this.type == 1 ? this.manager.encryptDataCallbacks : this.manager.getEncryptDataCallbacks;
        return callbacks.remove(String.valueOf(this.id));
    }

    @Override
    public void onResult(Bundle result) throws RemoteException {
        ITsmCallback callback = take();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(String code, String message) throws RemoteException {
        ITsmCallback callback = take();
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
