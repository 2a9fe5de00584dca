/*
 * Same handling as FuYouPayBrowserCallback. A failure toasts the server message and leaves the
 * RechargeDialog open; a success calls postStopTimeEvent and opens the FuYouPayBean's pay URL
 * through an ACTION_VIEW intent.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.http.bean.FuYouPayBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class FuYouPayCallback extends MyRetrofitCallback{
    public final RechargeDialog dialog;

    public FuYouPayCallback(RechargeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, String code){
        AppUtils.showToast(dialog.getContext(), message);
    }

    @Override
    public void onSuccess(Object t, String msg){
        // The cast requires a FuYouPayBean, and the later startActivity requires the dialog's
        // context to be an Activity.
        FuYouPayBean payBean = ((FuYouPayBean)t);
        dialog.postStopTimeEvent();
        // 后台返回一个支付地址，用 ACTION_VIEW 打开
        Uri web = Uri.parse(payBean.getPayUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, web);
        ((Activity)dialog.context).startActivity(intent);
    }
}
