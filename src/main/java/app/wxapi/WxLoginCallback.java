/*
 * Handles the reply to a WeChat login request made from WXEntryActivity. On failure it shows the
 * error text as a toast. On success it passes the user bean to the WXShareOrLogin singleton. The
 * activity is finished in both cases.
 */
package app.wxapi;

import android.util.Log;

import com.example.http.okhttp.HttpCallBack;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.gz.goldcoin.wechat.login.WxLoginUserBean;
import com.garnoren.yuzhoudwc.wxapi.WXEntryActivity;
import app.util.AppUtils;

public class WxLoginCallback extends HttpCallBack<WxLoginUserBean> {

    public final WXEntryActivity activity;

    public WxLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailed(String error) {
        // The raw error string is shown to the user after an "error=" prefix.
        AppUtils.showToast(activity, "error=" + error);
        activity.finish();
    }

    @Override
    public void onSuccess(WxLoginUserBean result) {
        // HttpCallBack has parsed the reply into the WxLoginUserBean given as type argument.
        WxLoginUserBean data = result;
        // Logs the bean through its toString.
        Log.i("WXEntryActivity", "WxLoginBean onSuccess result = " + data);
        // The result is passed on before finish is called, while the activity can still serve as
        // the context.
        WXShareOrLogin.getInstance(activity).wechatUserResult(data);
        activity.finish();
    }
}
