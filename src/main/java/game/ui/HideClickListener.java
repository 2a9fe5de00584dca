/*
 * Click listener that hides the activity's machine dialog on every click by calling
 * showMachineDialog with false.
 */
package game.ui;

import android.view.View;

import com.game.GameActivity;

public class HideClickListener implements View.OnClickListener {

    public final GameActivity activity;

    public HideClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showMachineDialog(false);
    }
}
