/*
 * Drives the machine's rightward movement from a hold-to-move button. Finger-down (code 0) shows
 * the pressed drawable on btnSet and sends MJ_MOVE_RIGHT once per press. Up or cancel (codes 1 and
 * 3) restores the drawable and calls moveStop.
 */
package app.fixmsg.listener;

import android.view.MotionEvent;
import android.view.View;

import com.midalor.live.qisheng.R;

import app.game.type.MachineCommand;

public class MoveRightTouchListener implements View.OnTouchListener {

    public final DraleLorGameFragment dialog;

    public MoveRightTouchListener(DraleLorGameFragment draleLorGameFragment) {
        dialog=draleLorGameFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                dialog.btnSet.setBackgroundResource(R.drawable.wsy_btn_you);
                // 同一方向按住时不重复发送指令
                if (!dialog.isMovingRight) {
                    // Clearing the other flags means that a later press in another direction sends
                    // its own command.
                    dialog.isMovingRight = true;
                    dialog.isMovingLeft = false;
                    dialog.isMovingBottom = false;
                    dialog.isMovingTop = false;
                    // The activity is told about the user operation before the move command goes
                    // out.
                    dialog.gameActivity.onUserOperate();
                    dialog.postGameAction(MachineCommand.MJ_MOVE_RIGHT);
                }
                break;
            case 1:
            case 3:
                dialog.btnSet.setBackgroundResource(R.drawable.wsy_btn_youoff);
                DraleLorGameFragment.moveStop(dialog);
                break;
        }
        return true;
    }
}
