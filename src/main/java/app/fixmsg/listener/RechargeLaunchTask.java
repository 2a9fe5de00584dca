/*
 * When the LuckyTreeDialog finishes, opens RechargeActivity from the fragment, passing the
 * fragment's charterActive as the is_baoji extra.
 */
package app.fixmsg.listener;

import android.content.Intent;

import app.ui.dialog2.LuckyTreeDialog;

public class RechargeLaunchTask implements LuckyTreeDialog.OnFinishListener {

    public final DraleLorGameFragment dialog;

    public RechargeLaunchTask(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void execute() {
        Class intentClss = null;
        try {
            // Building and starting the Intent sit inside the try, so a failed class lookup only
            // prints the exception.
            intentClss = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
            Intent intent = new Intent( dialog.getActivity(), intentClss);
            intent.putExtra("is_baoji",  dialog.charterActive);
            dialog.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
