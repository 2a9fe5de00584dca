/*
 * OnSubmitListener for SkyPowerActivity; nothing is stored, and onSubmit performs no action when
 * called.
 */
package app.ui.listener;

import com.prilaVo.SkyPowerActivity;

import app.user.OnSubmitListener;

public class SkyPowerSubmitListener implements OnSubmitListener {

    public SkyPowerSubmitListener(SkyPowerActivity activity){

    }

    @Override
    public void onSubmit() {

    }
}
