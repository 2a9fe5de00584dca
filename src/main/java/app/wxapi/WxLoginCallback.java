package app.wxapi;

import android.util.Log;

import com.example.http.okhttp.HttpCallBack;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.gz.goldcoin.wechat.login.WxLoginUserBean;
import com.garnoren.yuzhoudwc.wxapi.WXEntryActivity;

public class WxLoginCallback extends HttpCallBack {

    public final WXEntryActivity activity;

    public WxLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }


    /**
     * Both outcomes finish the activity, the failure path after showing the error.
     */
    @Override
    public void onFailed(String error) {
        i.c0.a.d1(activity, "error=" + error);
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the request to deliver a WxLoginUserBean; any other type throws
        // ClassCastException.
        WxLoginUserBean data = (WxLoginUserBean) result;
        Log.i("WXEntryActivity", "WxLoginBean onSuccess result = " + data);
        WXShareOrLogin.getInstance(activity).wechatUserResult(data);
        activity.finish();
    }
}
