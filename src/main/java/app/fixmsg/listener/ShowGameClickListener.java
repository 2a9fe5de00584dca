package app.fixmsg.listener;

import android.view.View;

public class ShowGameClickListener implements View.OnClickListener {
    public final DraleLorGameFragment dialog;

    public ShowGameClickListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onClick(View view) {
            // showGame is sent only when the fragment has its activity.
            if (dialog.gameActivity != null) {
                dialog.gameActivity.sendCommand("showGame");
            }
        }
}
