/*
 * Receives WeChat SDK responses after the app launched a mini program, asked for login
 * authorization or shared a message, and routes each one: the mini program's extMsg goes to the
 * default EventBus, share results go out as an "action_wx_share_response" broadcast, and a
 * successful auth code is handed to WXShareOrLogin.wechatLoginByCode. onCreate and onNewIntent
 * pass the incoming intent to the shared IWXAPI from WXShareOrLogin, which calls back onResp on
 * this activity. The activity finishes once a response is handled, or when the intent holds
 * nothing the SDK can parse. fetchUserInfo, which LoginHandler calls, is a separate path that
 * sends a token and openid to the WeChat userinfo endpoint, and WxLoginCallback handles the reply.
 */
package com.garnoren.yuzhoudwc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.config.LogUtil;
import app.util.helper.UiHelper;
import app.wxapi.WxLoginCallback;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import com.example.http.okhttp.XHttp;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.gz.goldcoin.wechat.login.WxLoginBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and read again in onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    public IWXAPI wxApi;

    public WXEntryActivity() {
        new LoginHandler();
    }

    /**
     * A message with what 0 must carry a WxLoginBean in obj, or the cast throws. Messages with
     * other what values are ignored.
     */
    public class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                WxLoginBean json = (WxLoginBean) msg.obj;
                fetchUserInfo(WXEntryActivity.this, json.getAccess_token(), json.getOpenid());
            }
        }
    }

    /**
     * Builds the two query parameters and issues an asynchronous GET through XHttp. The reply goes
     * to a WxLoginCallback that is built with the given activity.
     */
    public static void fetchUserInfo(final WXEntryActivity context, final String access_token, final String open_id) {
        // the token itself is a secret and is not written to the log
        Log.i("WXEntryActivity", "access_token = " + (access_token == null ? "null" : "***"));
        Log.i("WXEntryActivity", "openid = " + open_id);
        Map<String, String> info = new HashMap<>();
        info.put("access_token", access_token);
        info.put("openid", open_id);
        XHttp.obtain().get("https://api.weixin.qq.com/sns/userinfo", info, new WxLoginCallback(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXShareOrLogin.getInstance(WXEntryActivity.this).getApi();
        try {
            // A false result means no response was parsed, so onResp will not be called. The
            // activity sets no content view, so it closes.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXEntryActivity", UiHelper.newBuilderOf("resp.errCode = ").append(resp.errCode).toString());

        // Mini program returns are handled here before the errCode switch, so they never reach the
        // share or login branches, whatever their errCode.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //微信小程序打开之后返回码,写在这里
            if (resp instanceof WXLaunchMiniProgram.Resp) {
                String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;

                // Any subscriber on the default bus that takes String events receives the raw
                // extMsg.
                EventBus.getDefault().post(extMsg);
                LogUtil.logInfo("LogUtil", "=====收到小程序返回的数据=" + extMsg);
            }

            finish();
            // Zero animations make the activity close without a visible transition.
            overridePendingTransition(0, 0);

            return;
        }

        // The same intent serves both the success and the failure share broadcasts. Receivers read
        // the wrapped response from the "result" extra.
        Intent intent = new Intent("action_wx_share_response");
        switch (resp.errCode) {
            // For denied or cancelled shares the result is broadcast and the activity finishes.
            // For any other type, such as login, a toast is shown and the activity also
            // finishes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Example: a login the user cancels arrives as ERR_USER_CANCEL with type
                // COMMAND_SENDAUTH, so it takes the else branch and shows the toast.
                if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
                    intent.putExtra("result", new WXShareOrLogin.Response(resp));
                    sendBroadcast(intent);
                    finish();
                } else {
                    AppUtils.showToast(this, "登录失败");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The SDK delivers a SendAuth.Resp for COMMAND_SENDAUTH, and the type
                        // check on the enclosing switch is what makes this cast hold.
                        String code = ((SendAuth.Resp) resp).code;
                        WXShareOrLogin.getInstance(this).wechatLoginByCode(code);
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        intent.putExtra("result", new WXShareOrLogin.Response(resp));
                        sendBroadcast(intent);
                        finish();
                        break;
                }
                break;
        }
    }

}
