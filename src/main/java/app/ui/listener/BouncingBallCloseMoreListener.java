/*
 * Click handler that returns the delegate's views to the collapsed state: closemore and morely
 * become visible and showmore is hidden. It sets the reverse of the show-more listeners, so using
 * the two in turn moves between the states.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.BouncingBallActivity;

import game.ui.BouncingBallGame;

public class BouncingBallCloseMoreListener implements View.OnClickListener {
    public final BouncingBallActivity activity;

    public BouncingBallCloseMoreListener(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This screen's delegate must be a BouncingBallGame, not a DraleLorGame, or the cast
        // throws.
        BouncingBallGame ui = this.activity.delegate;
        ui.findView(R.id.closemore).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so showmore keeps its space in the layout while hidden.
        this.activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }

}
