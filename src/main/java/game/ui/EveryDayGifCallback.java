/*
 * Daily gift bag callback. On success the response is cast to the gift bag bean and a dialog
 * titled "每日礼包" is opened with an empty last argument; unlike the deposit callback there is no
 * null check, so a null response still reaches the dialog.
 */
package game.ui;

import com.example.http.bean.EveryDayGifBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.game.GameActivity;

import app.util.AppUtils;

import app.ui.dialog2.GiftBagDialog;

/**
 * Handles the daily gift bag request. Failure text is shown as a toast.
 */
public class EveryDayGifCallback extends MyRetrofitCallback {

    public final GameActivity activity;

    public EveryDayGifCallback(GameActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(String errorMessage, String errorCode) {
        AppUtils.showToast(this.activity, errorMessage);
    }


    @Override
    public void onSuccess(Object response, String msg) {
        EveryDayGifBean countBean = (EveryDayGifBean) response;
        new GiftBagDialog(activity, countBean, "每日礼包", "").show();
    }
}
