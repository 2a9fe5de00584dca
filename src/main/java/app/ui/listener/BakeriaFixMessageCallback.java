/*
 * Reacts to a pick in the fix-message dialog: logs the chosen text, stores it as the activity's
 * pendingState, then has the activity send the fixmachine command.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.BakeriaActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class BakeriaFixMessageCallback implements FixMsgDialog.OnSelectListener {
    public final BakeriaActivity activity;

    public BakeriaFixMessageCallback(BakeriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        Log.d("showFixMsgDlgexecute", msg);
        this.activity.pendingState = msg;
        this.activity.sendCommand("fixmachine");
    }

}
