/*
 * Click handler whose only action is to call SkyPowerActivity.showSoundSettingDialog for its
 * activity.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.SkyPowerActivity;

public class SkyPowerHideListener implements View.OnClickListener {
    public final SkyPowerActivity activity;

    public SkyPowerHideListener(SkyPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SkyPowerActivity.showSoundSettingDialog(activity);
    }

}
