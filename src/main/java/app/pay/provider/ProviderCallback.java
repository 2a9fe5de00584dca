/*
 * Reports a QuickPayTask outcome. Each callback shows a toast on task.context, posts a StatusEvent
 * on EventBus (0 success, 1 error with its message in the toast, 2 cancel) and then calls
 * task.release().
 */
package app.pay.provider;

import app.event2.StatusEvent;
import app.pay.PayHelper.PayCallback;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

public class ProviderCallback implements PayCallback {

    public final QuickPayTask task;

    public ProviderCallback(QuickPayTask task) {
        this.task = task;
    }

    @Override
    public void onPayError(int type, String e) {
        AppUtils.showToast(task.context, "支付失败：" + e);
        EventBus.getDefault().post(new StatusEvent(1));
        task.release();
    }

    @Override
    public void onPaySuccess() {
        AppUtils.showToast(task.context, "支付成功");
        EventBus.getDefault().post(new StatusEvent(0));
        task.release();
    }

    @Override
    public void onPayCancel() {
        AppUtils.showToast(task.context, "支付取消");
        EventBus.getDefault().post(new StatusEvent(2));
        task.release();
    }
}
