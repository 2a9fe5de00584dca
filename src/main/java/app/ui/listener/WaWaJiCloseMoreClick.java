package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.WaWaJiActivity;

import game.ui.DraleLorGame;

/**
 * Closemore and morely become visible and showmore invisible. The activity's delegate must be a
 * DraleLorGame, or the cast throws.
 */
public class WaWaJiCloseMoreClick implements View.OnClickListener {
    public final WaWaJiActivity activity;
    public WaWaJiCloseMoreClick(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.delegate.findView(R.id.closemore).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }
}
