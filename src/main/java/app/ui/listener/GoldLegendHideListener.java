/*
 * Click handler that calls GoldLegendActivity.showSettingDialog for its activity and ignores which
 * view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.GoldLegendActivity;

public class GoldLegendHideListener implements View.OnClickListener {
    public final GoldLegendActivity activity;

    public GoldLegendHideListener(GoldLegendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoldLegendActivity.showSettingDialog(activity);
    }

}
