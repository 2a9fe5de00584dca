/*
 * Click handler that calls switchSound with the negation of the activity's isBusy, so true sends
 * false and false sends true.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.PrilaVoActivity;

public class PrilaVoToggleListener implements View.OnClickListener {
    public final PrilaVoActivity activity;

    public PrilaVoToggleListener(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrilaVoActivity.switchSound(activity, activity.isBusy ? false : true);
    }

}
