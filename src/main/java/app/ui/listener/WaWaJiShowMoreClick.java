package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.WaWaJiActivity;

import game.ui.DraleLorGame;

/**
 * Shows the showmore view and hides morely and closemore. The activity's delegate must be a
 * DraleLorGame, or the cast throws.
 */
public class WaWaJiShowMoreClick implements View.OnClickListener {
    public final WaWaJiActivity activity;

    public WaWaJiShowMoreClick(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.delegate.findView(R.id.showmore).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.morely).setVisibility(View.INVISIBLE);
        this.activity.delegate.findView(R.id.closemore).setVisibility(View.INVISIBLE);
    }
}
