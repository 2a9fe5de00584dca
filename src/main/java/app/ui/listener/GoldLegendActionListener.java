/*
 * Click handler that forwards any click to GoldLegendActivity.openCustomerService for the activity
 * it was built with; the view is not examined.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.GoldLegendActivity;

public class GoldLegendActionListener implements View.OnClickListener {
    public final GoldLegendActivity activity;

    public GoldLegendActionListener(GoldLegendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoldLegendActivity.openCustomerService(activity);
    }

}
