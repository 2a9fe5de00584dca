/*
 * Handles the ID-card check sent by RealNameDialog. On success it sets AppState.realNameChecked,
 * closes the dialog and then calls the dialog's submitListener if one is set; on failure it only
 * shows the server message.
 */
package app.ui.dialog2;

import com.example.bean.IdCardBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.config.AppState;
import app.user.OnSubmitListener;

public class IdCardVerifyCallback extends MyRetrofitCallback {
    public final RealNameDialog owner;

    public IdCardVerifyCallback(RealNameDialog realNameDialog) {
        super();
        this.owner = realNameDialog;
    }

    @Override
    public void onSuccess(Object t, String msg) {
        IdCardBean bean = (IdCardBean)t;
        AppState.realNameChecked = true;
        AppUtils.showToast(owner.context, "验证成功");
        owner.dismiss();
        OnSubmitListener onSubmitListener = owner.submitListener;
        if (onSubmitListener != null) {
            onSubmitListener.onSubmit();
        }
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(owner.context, "验证失败:" + msg);
    }
}
