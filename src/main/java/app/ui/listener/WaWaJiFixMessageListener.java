/*
 * Logs the code chosen in FixMsgDialog, stores it as pendingInfo, and then starts a new thread
 * that runs WaWaJiRunTask with fixmachine.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.WaWaJiActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class WaWaJiFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final WaWaJiActivity activity;
    public WaWaJiFixMessageListener(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(String code) {
        Log.d("showFixMsgDlgexecute", code);
        this.activity.pendingInfo = code;
        // pendingInfo is written before the thread starts.
        new Thread(new WaWaJiRunTask(this.activity, "fixmachine")).start();
    }
}
