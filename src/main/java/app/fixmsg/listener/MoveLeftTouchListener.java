/*
 * Drives the machine's leftward movement from a hold-to-move button. Finger-down shows the pressed
 * drawable on btnRule and sends MJ_MOVE_LEFT once per press. Finger-up or cancel (codes 1 and 3)
 * restores the drawable and calls moveStop.
 */
package app.fixmsg.listener;

import android.view.MotionEvent;
import android.view.View;

import com.midalor.live.qisheng.R;

import app.game.type.MachineCommand;

public class MoveLeftTouchListener implements View.OnTouchListener {

    public final DraleLorGameFragment dialog;

    public MoveLeftTouchListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }


    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                dialog.btnRule.setBackgroundResource(R.drawable.wsy_btn_zuo);
                // 同一方向按住时不重复发送指令
                if (!dialog.isMovingLeft) {
                    // Clearing the other three flags leaves only left marked as moving.
                    dialog.isMovingLeft = true;
                    dialog.isMovingRight = false;
                    dialog.isMovingBottom = false;
                    dialog.isMovingTop = false;
                    dialog.gameActivity.onUserOperate();
                    dialog.postGameAction(MachineCommand.MJ_MOVE_LEFT);
                }
                break;
            case 1:
            case 3:
                dialog.btnRule.setBackgroundResource(R.drawable.wsy_btn_zuooff);
                DraleLorGameFragment.moveStop(dialog);
                break;
        }
        // Consuming every event keeps the up and cancel events coming to this listener.
        return true;
    }
}
