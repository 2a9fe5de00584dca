/*
 * Takes the code chosen in FixMsgDialog, logs it, stores it as pendingMachineId, and then asks the
 * activity to send the fixmachine command.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.CircusActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class CircusFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final CircusActivity activity;
    public CircusFixMessageListener(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(String code) {
        Log.d("showFixMsgDlgexecute", code);
        this.activity.pendingMachineId = code;
        this.activity.sendCommand("fixmachine");
    }
}
