package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.BakeriaActivity;

import game.ui.DraleLorGame;

/**
 * Closemore and morely become visible and showmore invisible. The delegate must be a DraleLorGame,
 * or the cast throws.
 */
public class BakeriaCloseMoreClick implements View.OnClickListener {
    public final BakeriaActivity activity;

    public BakeriaCloseMoreClick(BakeriaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delegate.findView(R.id.closemore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }
}
