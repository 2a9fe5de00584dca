/*
 * Logs the code chosen in FixMsgDialog, saves it as the activity's lastRoomId, and then calls
 * notifyRoomState with fixmachine, so the code is set before that call.
 */
package app.ui.listener;

import android.util.Log;

import com.prilaVo.SkyPowerActivity;

import app.fixmsg.dialog.FixMsgDialog;

public class SkyPowerFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final SkyPowerActivity activity;

    public SkyPowerFixMessageListener(SkyPowerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(String code) {
        Log.d("showFixMsgDlgexecute", code);
        this.activity.lastRoomId = code;
        this.activity.notifyRoomState("fixmachine");
    }
}
