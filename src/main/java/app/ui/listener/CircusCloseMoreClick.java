/*
 * On click, makes closemore and morely visible and showmore invisible through the activity's
 * delegate; CircusShowMoreClick sets the opposite state.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.CircusActivity;

import game.ui.CircusGame;

public class CircusCloseMoreClick implements View.OnClickListener {
    public final CircusActivity activity;
    public CircusCloseMoreClick(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE leaves showmore's space in the layout.
        activity.delegate.findView(R.id.closemore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.showmore).setVisibility(View.INVISIBLE);
    }
}
