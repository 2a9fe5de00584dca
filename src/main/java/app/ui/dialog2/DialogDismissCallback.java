/*
 * Handles a request result for NoviceGiftBagDialog. A failure only toasts the server message and
 * leaves the dialog open, while a success toasts its message and then dismisses the dialog.
 */
package app.ui.dialog2;

import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

public class DialogDismissCallback extends MyRetrofitCallback<Object> {
    public final NoviceGiftBagDialog dialog;
    public DialogDismissCallback(NoviceGiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.getContext(), message);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        AppUtils.showToast(dialog.getContext(), msg);
        dialog.dismiss();
    }
}
