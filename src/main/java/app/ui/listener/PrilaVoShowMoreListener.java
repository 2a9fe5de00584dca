/*
 * Click handler that switches the delegate's views to the expanded state: showmore becomes visible
 * while morely and closemore are hidden, the reverse of PrilaVoCloseMoreListener.
 */
package app.ui.listener;

import android.view.View;

import com.midalor.live.qisheng.R;
import com.prilaVo.PrilaVoActivity;

import game.ui.DraleLorGame;

public class PrilaVoShowMoreListener implements View.OnClickListener {
    public final PrilaVoActivity activity;

    public PrilaVoShowMoreListener(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless delegate is a DraleLorGame.
        DraleLorGame ui = this.activity.delegate;
        ui.findView(R.id.showmore).setVisibility(View.VISIBLE);
        this.activity.delegate.findView(R.id.morely).setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the hidden views' layout space, so nothing around them moves.
        this.activity.delegate.findView(R.id.closemore).setVisibility(View.INVISIBLE);
    }

}
