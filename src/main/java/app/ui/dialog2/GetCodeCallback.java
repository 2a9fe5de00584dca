/*
 * Handles the reply to a phone-code request for PhoneBindDialog. On success it stores the current
 * time under "getphonecode" and starts a 60-second countdown, disabling both the button and the
 * countdown view; PhoneBindDialog.initView reads that stored time to resume the countdown. Failure
 * only shows a toast.
 */
package app.ui.dialog2;

import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.CountDownView;

import app.util.AppUtils;

public class GetCodeCallback extends MyRetrofitCallback<Object> {
    public final  CountDownView countDownView;
    public final PhoneBindDialog owner;
    public GetCodeCallback(PhoneBindDialog phoneBindDialog, CountDownView countDownView) {
        super();
        this.owner = phoneBindDialog;
        this.countDownView = countDownView;
    }

    @Override
    public void onSuccess(Object t, String msg) {
        AppUtils.showToast(owner.context, "获取验证码成功");
        AppUtils.putLong(owner.context, "getphonecode", System.currentTimeMillis());
        owner.getCodeButton.setEnabled(false);
        owner.getCodeButton.setText("");
        countDownView.setEnabled(false);
        countDownView.remainingTime = 60;
        countDownView.updateText();
        countDownView.start();
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(owner.context, "获取验证码失败:" + msg);
    }
}
