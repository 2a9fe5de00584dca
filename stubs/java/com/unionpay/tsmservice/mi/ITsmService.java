// Stand-in for com.unionpay.tsmservice.mi.ITsmService of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central): the AIDL interface of the TSM service app, with the calls the first
// commit makes.
package com.unionpay.tsmservice.mi;

import android.os.IInterface;
import android.os.RemoteException;

import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;

public interface ITsmService extends IInterface {
    int getPubKey(int type, String[] out) throws RemoteException;

    int exchangeKey(String key, String[] out) throws RemoteException;

    int init(InitRequestParams params, ITsmCallback callback) throws RemoteException;

    int encryptData(EncryptDataRequestParams params, ITsmCallback callback) throws RemoteException;

    int getEncryptData(GetEncryptDataRequestParams params, ITsmCallback callback) throws RemoteException;

    int setSafetyKeyboardBitmap(SafetyKeyboardRequestParams params) throws RemoteException;
}
