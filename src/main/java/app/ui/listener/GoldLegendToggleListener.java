/*
 * Click handler that calls applySoundState with the negation of the activity's isPlaying, so true
 * sends false and false sends true.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.GoldLegendActivity;

public class GoldLegendToggleListener implements View.OnClickListener {
    public final GoldLegendActivity activity;

    public GoldLegendToggleListener(GoldLegendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoldLegendActivity.applySoundState(activity, activity.isPlaying ? false : true);
    }

}
