/*
 * Handles a tap on a seat. It uses the seat captured in the constructor and the adapter's callback
 * to either request a seat change from the host or show a toast that the user is already in that
 * seat.
 */
package app.game.seat;

import android.view.View;

import com.game.base.act.BaseGameActivity;
import com.game.bean.GameStartReturn;

import app.game.room.SeatAdapterCallback;
import app.ui.util.ToastUtil;

public class SeatClickListener implements View.OnClickListener {
    public final GameStartReturn.PositionDataBean position;
    public final PlayerHeadsAdapter owner;
    public SeatClickListener(PlayerHeadsAdapter parent, GameStartReturn.PositionDataBean item){
        owner = parent;
        position = item;
    }

    @Override
    public void onClick(View v) {
        // Read when the tap happens, so a callback assigned later still applies. Null makes the
        // tap do nothing.
        PlayerHeadsAdapter.HeadClickCallback listener = owner.clickListener;
        if (listener != null) {
            String machineNumber = position.getMachine_number();
            String machineId = position.getMachine_id();
            position.getMachine_alias();
            // Throws ClassCastException unless the adapter's callback is a SeatAdapterCallback.
            SeatAdapterCallback callback = (SeatAdapterCallback) listener;
            BaseGameActivity activity = callback.host.gameActivity;
            // Switch seats unless the clicked seat is the current one
            if (BaseGameActivity.currentGame.data.getMachine_number().equals(machineNumber)) {
                ToastUtil.show(callback.host.gameActivity, "您已在当前位置");
            } else {
                callback.host.changeSeat(machineId, machineNumber);
            }
        }
    }
}
