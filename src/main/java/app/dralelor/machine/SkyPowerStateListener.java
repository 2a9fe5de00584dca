/*
 * Whatever result OutMoneyResultDialog reports, calls sendOutGame after casting the fragment's
 * game activity to SkyPowerActivity; any other host type throws ClassCastException.
 */
package app.dralelor.machine;

import com.prilaVo.SkyPowerActivity;

import app.ui.OutMoneyResultDialog;

public class SkyPowerStateListener implements OutMoneyResultDialog.ResultListener {
    public final SkyTowerFragment fragment;

    public SkyPowerStateListener(SkyTowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isSave) {
        ((SkyPowerActivity) this.fragment.gameActivity).sendOutGame();
    }
}
