/*
 * Click handler whose only action is to call SkyPowerActivity.openCustomerService for its
 * activity.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.SkyPowerActivity;

public class SkyPowerActionListener implements View.OnClickListener {
    public final SkyPowerActivity activity;

    public SkyPowerActionListener(SkyPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SkyPowerActivity.openCustomerService(this.activity);
    }

}
