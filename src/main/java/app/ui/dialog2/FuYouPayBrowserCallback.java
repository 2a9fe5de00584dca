/*
 * Handles a payment-order response for a RechargeDialog. On failure the server message is toasted
 * and the dialog stays open. On success, postStopTimeEvent is called and the returned pay URL is
 * opened with an ACTION_VIEW intent.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.http.bean.FuYouPayBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class FuYouPayBrowserCallback extends MyRetrofitCallback{
    public final RechargeDialog dialog;

    public FuYouPayBrowserCallback(RechargeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, String code){
        AppUtils.showToast(dialog.getContext(), message);
    }

    @Override
    public void onSuccess(Object t, String msg){
        // The success object must be a FuYouPayBean, and the dialog's context must be an Activity
        // for the startActivity call below.
        FuYouPayBean payBean = ((FuYouPayBean)t);
        dialog.postStopTimeEvent();
        // 后台返回一个支付地址，用 ACTION_VIEW 打开
        Uri web = Uri.parse(payBean.getPayUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, web);
        ((Activity)dialog.context).startActivity(intent);
    }
}
