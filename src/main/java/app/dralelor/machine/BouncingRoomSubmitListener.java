package app.dralelor.machine;

import androidx.fragment.app.Fragment;

import com.game.GameActivity;
import com.prilaVo.BouncingBallActivity;

import app.user.OnSubmitListener;

public class BouncingRoomSubmitListener implements OnSubmitListener {

    public final DraleLorFragment fragment;
    public final String          roomId;

    public BouncingRoomSubmitListener(DraleLorFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {
        // Stored first so the branch below can read it back through currentFragment.
        fragment.roomIdTo = roomId;
        GameActivity activity = fragment.activity;
        if (null != activity) {
            // Throws ClassCastException unless the activity is a BouncingBallActivity.
            BouncingBallActivity bouncingBallActivity = (BouncingBallActivity) activity;
            boolean hasGameUser = fragment.hasGameUser;
            if (hasGameUser) {
                bouncingBallActivity.downMachine();
            } else {
                // Uses the current fragment's pending id, which may differ from this fragment's.
                // It must be a DraleLorFragment, and the id is cleared after entering so one
                // submit enters a room once.
                Fragment current = BouncingBallActivity.gameFragment;
                if (null != current) {
                    String pendingId = ((DraleLorFragment) current).roomIdTo;
                    if (null != pendingId) {
                        bouncingBallActivity.enterRoom(pendingId);
                        ((DraleLorFragment) BouncingBallActivity.gameFragment).roomIdTo = null;
                    }
                }
            }
        }
    }

}
