/*
 * Handles the result of an ID-card check for RealNameDialog2. On success it sets the app-wide
 * real-name flag, shows a toast, closes the dialog and calls its submit callback if one is set; on
 * failure it only shows the message.
 */
package app.ui.dialog2;

import com.example.bean.IdCardBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.config.AppState;

public class IdCardVerifyCallback2 extends  MyRetrofitCallback<IdCardBean>  {
    public final RealNameDialog2 dialog;

    public  IdCardVerifyCallback2(RealNameDialog2 dialog) {
        this.dialog = dialog;
    }



    @Override
    public void onFailure(String message, String code) {

        AppUtils.showToast(dialog.context20, "验证失败:" + message);
    }

    @Override
    public void onSuccess(IdCardBean response, String msg) {
        AppState.realNameChecked = (true);

        AppUtils.showToast(dialog.context20, "验证成功");
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onSubmit();
        }
    }
}
