/*
 * Each click calls CircusActivity.setLiveFlag with the opposite of the activity's current isActive
 * value.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.CircusActivity;

public class CircusToggleClick implements View.OnClickListener {
    public final CircusActivity activity;
    public CircusToggleClick(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CircusActivity.setLiveFlag(activity, !activity.isActive);
    }
}
