package app.ui.listener;

import com.prilaVo.NewVerticalGameActivity;

import app.fixmsg.dialog.FixMsgDialog;

/** Keeps the chosen fault text and captures a frame tagged "fixmachine"; the room's fragment reports both. */
public class NewVerticalGameFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final NewVerticalGameActivity activity;

    public NewVerticalGameFixMessageListener(NewVerticalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        this.activity.lastTip = msg;
        new Thread(new NewVerticalGameRunTask(this.activity, "fixmachine")).start();
    }
}
