/*
 * On each finger-down, asks the shared game model to start the QUXIAO_YUYUE_GAME room action.
 */
package app.fixmsg.listener;

import android.view.MotionEvent;
import android.view.View;

import app.game.GameApp;
import app.game.type.RoomAction;

public class CancelYuyueTouchListener  implements View.OnTouchListener {
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GameApp.INSTANCE.gameModel().startGame(RoomAction.QUXIAO_YUYUE_GAME);
        }
        // Returning true consumes the whole gesture, so later events also arrive here but do
        // nothing.
        return true;
    }

    /**
     * Keeps nothing from the fragment argument.
     */
    public CancelYuyueTouchListener(DraleLorGameFragment dialog){}
}
