/*
 * Maps each payment result to a toast on presenter.context, a StatusEvent on EventBus (0 success,
 * 1 error, 2 cancel) and a call to presenter.release().
 */
package app.pay.alipay;

import app.event2.StatusEvent;
import app.pay.PayHelper.PayCallback;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class AlipayPayCallback implements PayCallback {

    public final AliPayTask presenter;

    public AlipayPayCallback(AliPayTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPayError(int code, String e) {
        AppUtils.showToast(presenter.context, "支付失败：" + e);
        EventBus.getDefault().post(new StatusEvent(1));
        presenter.release();
    }


    // 支付成功的回调:支付成功后才会回调
    @Override
    public void onPaySuccess() {
        // Success also stores the "user_paid_Ali" flag as "1" through AppUtils.putString before
        // the event is posted.
        AppUtils.putString(presenter.context, "user_paid_Ali", "1");
        AppUtils.showToast(presenter.context, "支付成功");
        EventBus.getDefault().post(new StatusEvent(0));
        presenter.release();
    }

    @Override
    public void onPayCancel() {
        AppUtils.showToast(presenter.context, "支付取消");
        EventBus.getDefault().post(new StatusEvent(2));
        presenter.release();
    }
}
