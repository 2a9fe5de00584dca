package app.ui.listener;

import android.content.Context;

import app.ui.dialog2.SoundSettingDialog;

/**
 * The "语音设置" button of the auto-push dialogs: opens the sound choices (music, effects and the
 * three-way position), which SoundSettingDialog saves under the tbj_*_choose keys.
 */
public class VoiceSettingHelper {
    public void showChooseDialogs(Context context) {
        new SoundSettingDialog(context).show();
    }
}
