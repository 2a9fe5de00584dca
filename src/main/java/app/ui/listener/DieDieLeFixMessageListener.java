package app.ui.listener;

import com.prilaVo.DieDieLeActivity;

import app.fixmsg.dialog.FixMsgDialog;

/** Keeps the chosen fault text and captures a frame tagged "fixmachine"; the room's fragment reports both. */
public class DieDieLeFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final DieDieLeActivity activity;

    public DieDieLeFixMessageListener(DieDieLeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        this.activity.lastTip = msg;
        new Thread(new DieDieLeRunTask(this.activity, "fixmachine")).start();
    }
}
