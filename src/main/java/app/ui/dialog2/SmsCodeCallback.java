/*
 * Handles the reply to a code request from PhoneVerifyDialog. Failure shows the message; success
 * stores the send time and starts a 60-second lockout of the get-code view and the countdown.
 */
package app.ui.dialog2;

import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.CountDownView;

import app.util.AppUtils;

public class SmsCodeCallback extends MyRetrofitCallback<Object> {
    public final PhoneVerifyDialog owner;
    public final  CountDownView countDownView;

    public SmsCodeCallback(final PhoneVerifyDialog owner, final CountDownView countDownView) {

        this.owner = owner;
        this.countDownView = countDownView;
    }



    /**
     * 失败回调
     *
     * @param msg 错误信息
     */
    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(owner.context2, "获取验证码失败:" + msg);

    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(Object object, String code) {
        AppUtils.showToast(owner.context2, "获取验证码成功");
        // Written before the views are locked; the value is in milliseconds, so readers of
        // "getphonecode" must scale it.
        AppUtils.putLong(owner.context2, "getphonecode", System.currentTimeMillis());
        owner.getCodeView.setEnabled(false);
        this.countDownView.setEnabled(false);
        // 设置倒计时为60秒
        this.countDownView.remainingTime = 60;
        this.countDownView.updateText();
        this.countDownView.start();
    }
}
