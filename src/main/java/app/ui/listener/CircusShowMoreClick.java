/*
 * On click, makes showmore visible and hides morely and closemore through the activity's delegate,
 * undoing CircusCloseMoreClick.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.CircusActivity;

import game.ui.CircusGame;

public class CircusShowMoreClick implements View.OnClickListener {
    public final CircusActivity activity;
    public CircusShowMoreClick(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The views are looked up by resource id on each click rather than cached.
        activity.delegate.findView(R.id.showmore).setVisibility(View.VISIBLE);
        activity.delegate.findView(R.id.morely).setVisibility(View.INVISIBLE);
        activity.delegate.findView(R.id.closemore).setVisibility(View.INVISIBLE);
    }
}
