/*
 * Click handler that calls toggleLiveSound with the negation of the activity's unusedFlag, so true
 * sends false and false sends true.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.SkyPowerActivity;

public class SkyPowerToggleListener implements View.OnClickListener {
    public final SkyPowerActivity activity;

    public SkyPowerToggleListener(SkyPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SkyPowerActivity.toggleLiveSound(activity, activity.unusedFlag ? false : true);
    }

}
