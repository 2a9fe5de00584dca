/*
 * Each click passes the opposite of the activity's hasPendingResult to
 * NewVerticalGameActivity.setState, the same method the state listener calls.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.NewVerticalGameActivity;

public class NewVerticalGameToggleClick implements View.OnClickListener {
    public final NewVerticalGameActivity activity;
    public NewVerticalGameToggleClick(NewVerticalGameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewVerticalGameActivity.setState(activity, !activity.hasPendingResult);
    }
}
