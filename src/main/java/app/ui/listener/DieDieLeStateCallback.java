package app.ui.listener;

import com.prilaVo.DieDieLeActivity;

import app.ui.dialog2.SoundSettingDialog;

public class DieDieLeStateCallback implements SoundSettingDialog.SettingChangeListener {
    public final DieDieLeActivity activity;

    public DieDieLeStateCallback(DieDieLeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean effectFlag, int state) {
        // Fields are set before toggleBgm, so it already sees the new effect and position
        // values.
        this.activity.isReady = flag;
        this.activity.shouldAutoStart = effectFlag;
        this.activity.defaultMode = state;
        DieDieLeActivity.toggleBgm(this.activity, flag);
        this.activity.effectEnabled = this.activity.shouldAutoStart;
        int index = this.activity.posChoice = this.activity.defaultMode;
        // diediele must already be assigned here; a null value throws NullPointerException.
        DieDieLeActivity.diediele.adjustLayout(index);
    }

}
