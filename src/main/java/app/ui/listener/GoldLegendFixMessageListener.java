package app.ui.listener;

import com.prilaVo.GoldLegendActivity;

import app.fixmsg.dialog.FixMsgDialog;

/** Keeps the chosen fault text and captures a frame tagged "fixmachine"; the room's fragment reports both. */
public class GoldLegendFixMessageListener implements FixMsgDialog.OnSelectListener {
    public final GoldLegendActivity activity;

    public GoldLegendFixMessageListener(GoldLegendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String msg) {
        this.activity.lastTip = msg;
        new Thread(new GoldLegendTextRunnable(this.activity, "fixmachine")).start();
    }
}
