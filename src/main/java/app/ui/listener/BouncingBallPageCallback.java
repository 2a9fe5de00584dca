/*
 * Applies settings from AutoPushSettingDialog: the activity stores the enabled flag and a level,
 * and the game fragment is updated only when it is a DraleLorFragment.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.prilaVo.BouncingBallActivity;

import app.dralelor.machine.DraleLorFragment;
import app.push.dialog.AutoPushSettingDialog;

public class BouncingBallPageCallback implements AutoPushSettingDialog.SettingListener {
    public final BouncingBallActivity activity;

    public BouncingBallPageCallback(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean isAutoPush, int pushLevel) {
        this.activity.autoPushEnabled = isAutoPush;
        // The dialog value is shifted up by one, so 0 is stored as level 1 and 2 as level 3; the
        // fragment receives this shifted level.
        this.activity.pushLevel = pushLevel + 1;
        Fragment fragment = BouncingBallActivity.gameFragment;
        // A null or other fragment still gets the stored settings on the activity but no update.
        if (fragment != null && (fragment instanceof DraleLorFragment)) {
            ((DraleLorFragment)fragment).setAutoPush(isAutoPush, this.activity.pushLevel);
        }
    }

}
