/*
 * Applies confirmed push settings for SkyPower: the activity keeps the flag and a level, and the
 * current fragment gets the new rate only when it is a SkyTowerFragment; duration is not read.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.prilaVo.SkyPowerActivity;

import app.dralelor.machine.SkyTowerFragment;
import app.push.dialog.DraleLorSettingDialog;

public class SkyPowerPageCallback implements DraleLorSettingDialog.SettingConfirmListener {
    public final SkyPowerActivity activity;

    public SkyPowerPageCallback(SkyPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingConfirmed(boolean enabled, int delay, int duration) {
        this.activity.autoPushEnabled = enabled;
        // Stored one above the dialog value, so 2 becomes 3, and the fragment receives that stored
        // level.
        this.activity.pushLevel = delay + 1;
        Fragment fragment = SkyPowerActivity.currentFragment;
        if (fragment != null && (fragment instanceof SkyTowerFragment)) {
            ((SkyTowerFragment)fragment).setPushRate(enabled, this.activity.pushLevel);
        }
    }

}
