/*
 * Handles the reply to a phone-code request from PhoneLoginDialog. On success it locks the
 * get-code button and the countdown view, starts a 60-second countdown, and stores the send time
 * in seconds under "getphonecode" so a reopened dialog can resume the remaining wait. On failure
 * it only shows the server message.
 */
package app.ui.dialog2;

import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.CountDownView;

import app.util.AppUtils;

public class PhoneLoginCodeCallback extends MyRetrofitCallback<Object> {
    public final PhoneLoginDialog owner;
    public final  CountDownView countDownView;

    public PhoneLoginCodeCallback(final PhoneLoginDialog owner, final CountDownView countDownView) {
        this.owner = owner;
        this.countDownView = countDownView;
    }

    @Override
    public void onSuccess(Object object, String message) {
        AppUtils.showToast(owner.context24, "获取验证码成功");
        owner.getCodeButton.setEnabled(false);
        this.countDownView.setEnabled(false);
        // 设置倒计时为60秒
        this.countDownView.remainingTime = 60;
        this.countDownView.updateText();
        this.countDownView.start();
        AppUtils.putLong(owner.context24, "getphonecode", System.currentTimeMillis() / 1000);
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(owner.context24, "获取验证码失败:" + message);
    }
}
