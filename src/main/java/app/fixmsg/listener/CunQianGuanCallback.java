/*
 * Handles the reply to the cunQianGuan request. A failure shows the server message as a toast on
 * the fragment's activity, and a success opens a DepositDialog with the returned bean.
 */
package app.fixmsg.listener;

import com.example.bean.CunQianGuanBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.ui.dialog2.DepositDialog;

public class CunQianGuanCallback extends MyRetrofitCallback {
    public final DraleLorGameFragment dialog;

    public CunQianGuanCallback(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onFailure(String msg, String code) {
        AppUtils.showToast( dialog.gameActivity, msg);
    }

    public void onSuccess(Object obj, String str) {
        CunQianGuanBean cunQianGuanBean = (CunQianGuanBean) obj;
        // A null bean shows nothing, not even a toast.
        if (cunQianGuanBean != null) {
            new DepositDialog( dialog.gameActivity, cunQianGuanBean).show();
        }
    }
}
