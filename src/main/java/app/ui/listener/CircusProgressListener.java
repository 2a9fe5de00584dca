/*
 * Applies auto-push settings from AutoPushSettingDialog to CircusActivity and, when the game
 * fragment is a VerticalDraleLorHost, forwards the stored values to it.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.prilaVo.CircusActivity;

import app.dralelor.machine.VerticalDraleLorHost;
import app.push.dialog.AutoPushSettingDialog;

public class CircusProgressListener implements AutoPushSettingDialog.SettingListener {
    public final CircusActivity activity;
    public CircusProgressListener(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean isAutoPush, int index) {
        this.activity.autoPushEnabled = isAutoPush;
        // The dialog index is zero-based, so index 0 stores pushLevel 1.
        this.activity.pushLevel = index + 1;
        Fragment fragment = CircusActivity.gameFragment;
        // Without a VerticalDraleLorHost, only the activity fields are updated.
        if (fragment != null && fragment instanceof VerticalDraleLorHost) {
            VerticalDraleLorHost draleLorFragment = (VerticalDraleLorHost) fragment;
            // The host receives the activity's fields rather than the raw arguments, so the two
            // match after this call.
            draleLorFragment.setAutoPushEnabled(this.activity.autoPushEnabled, this.activity.pushLevel);
        }
    }
}
