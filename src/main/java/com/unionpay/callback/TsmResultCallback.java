/*
 * A Binder callback for the TSM service that forwards outcomes to a handler. onError sends what 1,
 * with arg1 set to successCode and the code and message joined as obj. onResult, while successCode
 * equals 4000, unpacks the VendorPayStatusResult under "result" and sends its Bundle as what 4000.
 */
package com.unionpay.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.util.helper.UiHelper;

import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

public final class TsmResultCallback extends ITsmCallback.Stub {
    
    /**
     * Sent as arg1 with errors, and it gates onResult: results are forwarded only while it equals
     * 4000.
     */
    public int successCode = 4000;
    
    public Handler handler;
    
    public TsmResultCallback(Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void onError(String code, String message) {
        handler.sendMessage(Message.obtain(handler, 1, successCode, 0, UiHelper.concatStrings(code, message)));
    }
    
    @Override
    public final void onResult(Bundle bundle) {
        if (successCode == 4000) {
            // The class loader is set before reading so that the Parcelable result can be
            // unmarshalled from the Bundle.
            bundle.setClassLoader(VendorPayStatusResult.class.getClassLoader());
            VendorPayStatusResult vpcr = (VendorPayStatusResult)bundle.get("result");
            Bundle resultBundle = vpcr.getVendorPayStatusResult();
            handler.sendMessage(Message.obtain(handler, 4000, resultBundle));
        }
    }
}
