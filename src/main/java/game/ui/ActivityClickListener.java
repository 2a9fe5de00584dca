/*
 * Click listener that opens the recharge dialog for the game activity it was built with, whichever
 * view is clicked.
 */
package game.ui;

import android.view.View;

import com.game.GameActivity;

public class ActivityClickListener implements View.OnClickListener {

    public final GameActivity activity;

    public ActivityClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameActivity.showRechargeDialog(this.activity);

    }
}
