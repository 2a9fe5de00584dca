/*
 * A Binder callback for the mi variant of the TSM service that turns its results into messages on
 * the handler given at construction. An error becomes a message with what 1, arg1 set to
 * successCode, and obj set to the code and message joined together. A result, while successCode is
 * 4000, is unpacked from the "result" key, and its inner Bundle is sent as a message with what
 * 4000.
 */
package com.unionpay.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.util.helper.UiHelper;

import com.unionpay.tsmservice.mi.ITsmCallback$Stub;
import com.unionpay.tsmservice.mi.result.VendorPayStatusResult;

/**
 * @Description 监听mi结果回调类
 */
public final class MiTsmResultCallback extends ITsmCallback$Stub {
    /**
     * result status flag
     */
    public int successCode = 4000;

    /**
     * parent handler
     */
    public Handler handler;

    public MiTsmResultCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onError(String code, String message) {
        // Binder callbacks run on a binder thread. Posting through the handler moves processing
        // onto that handler's looper thread.
        handler.sendMessage(Message.obtain(handler, 1, successCode, 0, UiHelper.concatStrings(code, message)));
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (successCode == 4000) {
            // The Parcelable must be unmarshalled with its own class loader, or reading "result"
            // from the Bundle can fail with a class-not-found error.
            bundle.setClassLoader(VendorPayStatusResult.class.getClassLoader());
            VendorPayStatusResult vpcr = (VendorPayStatusResult) bundle.get("result");
            Bundle resultBundle = vpcr.getVendorPayStatusResult();
            handler.sendMessage(Message.obtain(handler, 4000, resultBundle));
        }
    }
}
