/*
 * On click, shows the showmore view and hides morely and closemore, all looked up by resource id
 * through the activity's delegate.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.BouncingBallActivity;

import game.ui.BouncingBallGame;

public class BouncingBallShowMoreClick implements View.OnClickListener {
    public final BouncingBallActivity activity;
    public BouncingBallShowMoreClick(BouncingBallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps morely and closemore in the layout, so the surrounding views do not
        // shift.
        activity.delegate.findView(R.id.showmore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.INVISIBLE);
        activity.delegate.findView(R.id.closemore).setVisibility(View.INVISIBLE);
    }
}
