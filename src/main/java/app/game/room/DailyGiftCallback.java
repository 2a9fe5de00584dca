/*
 * Handles the daily gift request. The reply is cast to EveryDayGifBean and shown right away in a
 * GiftBagDialog. A failure toasts the server message.
 */
package app.game.room;

import com.example.http.bean.EveryDayGifBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.ui.dialog2.GiftBagDialog;
import app.util.AppUtils;

public class DailyGiftCallback extends MyRetrofitCallback {
    
    public final GameRoomFragment fragment;

    public DailyGiftCallback(GameRoomFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(fragment.getActivity(), msg);
    }
    
    @Override
    public void onSuccess(Object data, String message) {
        // No check is made on the reply's contents before the dialog is built, unlike the
        // charter-package callback.
        EveryDayGifBean res = (EveryDayGifBean) data;
        GiftBagDialog dialog = new GiftBagDialog(fragment.getActivity(), res, "每日礼包", "");
        dialog.show();
    }
}
