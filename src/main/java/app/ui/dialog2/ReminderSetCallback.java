/*
 * Callback for the set-reminder request from ReminderTimeDialog. Both outcomes just show the
 * server message. It uses the dialog's stored context because the dialog is dismissed right after
 * the request is enqueued.
 */
package app.ui.dialog2;

import com.example.bean.EmptyBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class ReminderSetCallback extends MyRetrofitCallback<EmptyBean> {
    public final ReminderTimeDialog owner;

    public ReminderSetCallback(ReminderTimeDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(this.owner.context, msg);
    }

    @Override
    public void onSuccess(EmptyBean emptyBean, String str) {
        AppUtils.showToast(this.owner.context, str);
    }
}
