/*
 * Each click calls DieDieLeActivity.toggleBgm with the negation of the activity's isReady flag as
 * the new value.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.DieDieLeActivity;

public class DieDieLeToggleClick implements View.OnClickListener {
    public final DieDieLeActivity activity;
    public DieDieLeToggleClick(DieDieLeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DieDieLeActivity.toggleBgm(this.activity, !this.activity.isReady);
    }
}
