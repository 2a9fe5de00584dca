package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.SkyPowerActivity;

import game.ui.DraleLorGame;

/**
 * Reverses SkyPowerShowMoreClick: closemore and morely become visible and showmore invisible. The
 * delegate must be a DraleLorGame.
 */
public class SkyPowerCloseMoreClick implements View.OnClickListener {
    public final SkyPowerActivity activity;

    public SkyPowerCloseMoreClick(SkyPowerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delegate.findView(R.id.closemore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }
}
