/*
 * Click handler that passes the negation of the activity's pendingFlag to updateGameState, so a
 * true flag sends false and a false flag sends true.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BouncingBallActivity;

public class BouncingBallToggleListener implements View.OnClickListener {
    public final BouncingBallActivity activity;

    public BouncingBallToggleListener(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BouncingBallActivity.updateGameState(activity, activity.pendingFlag ? false : true);
    }

}
