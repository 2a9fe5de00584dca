/*
 * Network callback for the deposit feature: a failure shows its message as a toast on the
 * activity, and a non-null success response opens a deposit dialog built from the returned bean.
 */
package game.ui;

import com.example.bean.CunQianGuanBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.game.GameActivity;

import app.util.AppUtils;

import app.ui.dialog2.DepositDialog;

public class CunQianGuanCallback extends MyRetrofitCallback {
    public final GameActivity activity;

    public CunQianGuanCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage, String errorCode) {
        AppUtils.showToast(this.activity, errorMessage);
    }

    @Override
    public void onSuccess(Object response, String msg) {
        // A null response passes the cast and is then skipped by the null check; a response of
        // another type would throw ClassCastException here.
        CunQianGuanBean countBean = (CunQianGuanBean) response;
        if (countBean != null) {
           DepositDialog dialog= new DepositDialog(this.activity,countBean);
           dialog.show();
        }
    }
}
