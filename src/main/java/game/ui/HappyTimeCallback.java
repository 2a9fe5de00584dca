/*
 * Network callback for the happy time feature. A failure shows a toast. A non-null success whose
 * enable flag equals 1 opens the happy time dialog, attaches a listener that forwards the chosen
 * machine to the activity, and toasts any non-empty info text; any other flag only toasts the info
 * text.
 */
package game.ui;

import com.example.bean.HappyTimeBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.game.GameActivity;

import app.util.AppUtils;

import app.ui.dialog2.HappyTimeDialog;

public class HappyTimeCallback extends MyRetrofitCallback {
    public final GameActivity activity;

    public HappyTimeCallback(GameActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFailure(String errorMessage, String errorCode) {
        AppUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onSuccess(Object response, String msg) {
        HappyTimeBean info = (HappyTimeBean) response;
        if (info != null) {

            if (info.isEnable() == 1) {
                HappyTimeDialog dialog = new HappyTimeDialog(activity, info);
                dialog.show();
                // The listener is assigned after show(), so the dialog gets it only once this line
                // has run.
                dialog.listener = new HappyTimeDialogListener(this.activity);

                if (!info.getInfo().isEmpty()) {
                    AppUtils.showToast(activity, info.getInfo());
                }
            } else {
                AppUtils.showToast(activity, info.getInfo());
            }
        }
    }
}
