package app.dralelor.machine;

import androidx.fragment.app.Fragment;

import com.game.GameActivity;
import com.prilaVo.SkyPowerActivity;

import app.user.OnSubmitListener;

/**
 * Handles confirming a room switch from a SkyTowerFragment inside SkyPowerActivity.
 */
public class SkyPowerEnterRoomListener implements OnSubmitListener {

    public final SkyTowerFragment fragment;
    public final String roomId;

    public SkyPowerEnterRoomListener(SkyTowerFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {
        // Stored before branching, so the not-in-game path can read it back through
        // SkyPowerActivity.currentFragment.
        this.fragment.pendingRoomId = roomId;
        GameActivity gameActivity = this.fragment.gameActivity;
        if (gameActivity != null) {
            // The host activity must be a SkyPowerActivity, and gameFragment a SkyTowerFragment,
            // or the casts throw.
            SkyPowerActivity activity = (SkyPowerActivity) gameActivity;
            boolean inGame = this.fragment.inGame;
            if (inGame) {
                activity.downMachine();
            } else {
                // Enter the room stored on the activity's current fragment, then clear it
                Fragment current = SkyPowerActivity.currentFragment;
                if (current != null) {
                    String pendingRoomId = ((SkyTowerFragment) current).pendingRoomId;
                    if (pendingRoomId != null) {
                        activity.enterRoom(pendingRoomId);
                        ((SkyTowerFragment) SkyPowerActivity.currentFragment).pendingRoomId = null;
                    }
                }
            }
        }
    }
}
