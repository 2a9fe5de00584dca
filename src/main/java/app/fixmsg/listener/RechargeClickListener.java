/*
 * Click listener that shows the fragment's notice dialog through the static showNoticeDialog, the
 * same action that menu code 15 takes.
 */
package app.fixmsg.listener;

import android.view.View;

public class RechargeClickListener  implements View.OnClickListener {
    public final DraleLorGameFragment dialog;

    public RechargeClickListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onClick(View v) {
        DraleLorGameFragment.showNoticeDialog(dialog);
    }
}
