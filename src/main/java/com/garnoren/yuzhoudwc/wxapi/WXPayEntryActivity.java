/*
 * Receives WeChat Pay results from the SDK and forwards them to the PayCallback held by the
 * WeChatPayManager singleton. onCreate and onNewIntent pass the intent to that manager's api,
 * which calls back onResp. Only COMMAND_PAY_BY_WX responses are acted on: ERR_OK, ERR_COMM and
 * ERR_USER_CANCEL map to onPaySuccess, onPayError(3, errStr) and onPayCancel, and then the
 * activity finishes.
 */
package com.garnoren.yuzhoudwc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.pay.PayHelper.PayCallback;
import app.pay.provider.WeChatPayManager;
import app.util.helper.UiHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/***
 * 微信支付结果的
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPayManager instance = WeChatPayManager.getInstance(this);
        // getInstance can return null here. With no manager, no response can be dispatched, so the
        // activity closes at once.
        if (instance != null) {
            instance.api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A false result means the new intent carries no SDK response, so nothing will call
        // onResp.
        if (!WeChatPayManager.getInstance(this).api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXPayEntryActivity", UiHelper.newBuilderOf("baseResp.getType()=").append(resp.getType()).toString());
        Log.e("WXPayEntryActivity", "baseResp.errStr=" + resp.errStr);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // With no manager there is no callback to notify. The method returns here, before the
            // finish at the end.
            if (WeChatPayManager.getInstance(this) == null) {
                return;
            }
            if (resp.errStr != null) {
                Log.e("WXPayEntryActivity", UiHelper.newBuilderOf("errStr=").append(resp.errStr).toString());
            }
            WeChatPayManager manager = WeChatPayManager.getInstance(this);
            int errCode = resp.errCode;
            UiHelper.logInfoAppended(UiHelper.newBuilderOf("error_code=").append(resp.errCode).append(",message="), resp.errStr, "WeiXinPay");
            // A null callback means the result is only logged before the activity finishes.
            PayCallback callback = manager.callback;
            if (callback != null) {
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    callback.onPaySuccess();
                } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
                    // ERR_COMM becomes error code 3, with the SDK's errStr as the message. Other
                    // codes, such as ERR_AUTH_DENIED, call no callback method but still reach
                    // finish.
                    callback.onPayError(3, resp.errStr);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    callback.onPayCancel();
                }
            }
            finish();

        }
    }
}
