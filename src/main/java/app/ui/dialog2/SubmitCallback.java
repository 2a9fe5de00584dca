/*
 * Handles the phone-verify submit response for a PhoneVerifyDialog. A failure only toasts the
 * message. Success toasts, calls the dialog's helper if present, sets AppState.pageCount to 2,
 * dismisses the dialog and posts HttpEvent(10000).
 */
package app.ui.dialog2;

import com.example.event.HttpEvent;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.config.AppState;

import org.greenrobot.eventbus.EventBus;

public class SubmitCallback extends MyRetrofitCallback<Object> {

    public final PhoneVerifyDialog dialog;

    public SubmitCallback(PhoneVerifyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.context2, message);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        AppUtils.showToast(dialog.context2, msg);
        if (dialog.helper != null) {
            dialog.helper.onSubmit();
        }
        AppState.pageCount = 2;
        dialog.dismiss();
        EventBus.getDefault().post(new HttpEvent(10000));
    }
}
