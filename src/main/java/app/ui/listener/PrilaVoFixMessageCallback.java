/*
 * Handles a choice from the fix-message dialog: logs the text, saves it as the activity's
 * lastInfo, then sends the fixmachine command through the activity.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.PrilaVoActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class PrilaVoFixMessageCallback implements FixMsgDialog.OnSelectListener {
    public final PrilaVoActivity activity;

    public PrilaVoFixMessageCallback(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        Log.d("showFixMsgDlgexecute", msg);
        this.activity.lastInfo = msg;
        this.activity.sendCommand("fixmachine");
    }

}
