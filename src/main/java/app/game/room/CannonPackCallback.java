/*
 * Handles the server reply for the charter-package list. On failure it toasts the server message.
 * On success it opens the package dialog only when the reply is usable, and otherwise toasts a
 * fixed notice.
 */
package app.game.room;

import com.example.http.bean.BaoJiGifBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.ui.dialog2.BaoJiDialog;
import app.ui.util.ToastUtil;

public class CannonPackCallback extends MyRetrofitCallback{

    public final GameRoomFragment fragment;
    
    public CannonPackCallback(GameRoomFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg, String code) {
        ToastUtil.show(fragment.gameActivity, msg);
    }
    
    @Override
    public void onSuccess(Object data, String message) {
        BaoJiGifBean res = (BaoJiGifBean) data;
        // The dialog opens only when the list has exactly two entries and the first has a non-null
        // list_money. A list of one or three entries falls through to the toast below.
        if(res.getRechargeList().size() == 2 && res.getRechargeList().get(0).getList_money() != null){
            BaoJiDialog dialog = new BaoJiDialog(fragment.getActivity(), res, "任玩包机", "");
            dialog.show();
            // The return keeps the not-found toast from also showing after the dialog opens.
            return;
        }
        ToastUtil.show(fragment.gameActivity, "包机列表不存在");
    }
}
