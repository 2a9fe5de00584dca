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
        // Fields are set before updateGameState, so it already sees the new effect and position
        // values.
        this.activity.soundOn = flag;
        this.activity.effectOn = effectFlag;
        this.activity.pendingPos = state;
        DieDieLeActivity.updateGameState(this.activity, flag);
        this.activity.effectEnabled = this.activity.effectOn;
        int index = this.activity.posChoice = this.activity.pendingPos;
        // gameFragment must already be assigned here; a null value throws NullPointerException.
        DieDieLeActivity.gameFragment.adjustLayout(index);
    }

}
