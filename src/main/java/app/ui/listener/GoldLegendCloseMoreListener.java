/*
 * Click handler that returns the delegate's views to the collapsed state: closemore and morely
 * become visible and showmore is hidden, the reverse of GoldLegendShowMoreListener.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.GoldLegendActivity;

import game.ui.DraleLorGame;

public class GoldLegendCloseMoreListener implements View.OnClickListener {
    public final GoldLegendActivity activity;

    public GoldLegendCloseMoreListener(GoldLegendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless delegate is a DraleLorGame.
        DraleLorGame ui = this.activity.delegate;
        ui.findView(R.id.closemore).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so showmore keeps its layout space.
        this.activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }

}
