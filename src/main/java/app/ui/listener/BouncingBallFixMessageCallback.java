/*
 * Handles a choice from the fix-message dialog: the text is logged under the tag the other fix
 * callbacks use, saved as the activity's lastTip, and then the fixmachine command is sent.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.BouncingBallActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class BouncingBallFixMessageCallback implements FixMsgDialog.OnSelectListener {
    public final BouncingBallActivity activity;

    public BouncingBallFixMessageCallback(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        Log.d("showFixMsgDlgexecute", msg);
        this.activity.lastTip = msg;
        this.activity.sendMachineCommand("fixmachine");
    }

}
