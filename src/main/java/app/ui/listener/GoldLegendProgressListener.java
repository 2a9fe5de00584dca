/*
 * Applies auto-push settings confirmed in DraleLorSettingDialog. It stores them on
 * GoldLegendActivity and, when a GoldLegendFragment is current, restarts or stops that fragment's
 * fireRunnable on XHttp.handler and shows or hides its control.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.http.okhttp.XHttp;
import com.prilaVo.GoldLegendActivity;

import app.dralelor.machine.GoldLegendFragment;
import app.push.dialog.DraleLorSettingDialog;

public class GoldLegendProgressListener implements DraleLorSettingDialog.SettingConfirmListener {
    public final GoldLegendActivity activity;
    public GoldLegendProgressListener(GoldLegendActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSettingConfirmed(boolean selected, int index, int speed) {
        this.activity.autoPushEnabled = selected;
        // Dialog index 0 becomes pushLevel 1; the speed argument is not used here.
        this.activity.pushLevel = index + 1;
        Fragment fragment = GoldLegendActivity.currentFragment;
        // With no current GoldLegendFragment, only the two activity fields change.
        if (fragment != null && fragment instanceof GoldLegendFragment) {
            GoldLegendFragment draleLorFragment = (GoldLegendFragment) fragment;
            // restart the auto-push task and show or hide its indicator
            XHttp.handler.removeCallbacks(draleLorFragment.fireRunnable);
            // Because earlier posts are removed first, a repeated confirm with selected true
            // leaves one pending post rather than two.
            if (selected) {
                XHttp.handler.post(draleLorFragment.fireRunnable);
                draleLorFragment.setControlVisibility(View.VISIBLE);
            } else {
                draleLorFragment.setControlVisibility(View.GONE);
            }
        }
    }
}
