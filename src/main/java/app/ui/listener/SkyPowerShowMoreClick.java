package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.SkyPowerActivity;

import game.ui.DraleLorGame;

/**
 * Shows the showmore view and hides morely and closemore. The activity's delegate must be a
 * DraleLorGame, or the cast throws.
 */
public class SkyPowerShowMoreClick implements View.OnClickListener {
    public final SkyPowerActivity activity;

    public SkyPowerShowMoreClick(SkyPowerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delegate.findView(R.id.showmore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.INVISIBLE);
        activity.delegate.findView(R.id.closemore).setVisibility(View.INVISIBLE);
    }
}
