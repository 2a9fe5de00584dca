/*
 * Keeps the speed label and the dialog's progress field in step with the SeekBar. Every change,
 * whether from the user or from code, shows (progress + 1) * multiplier followed by the unit
 * suffix and stores the raw step for the confirm callback.
 */
package app.push.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

public class PushSpeedListener implements SeekBar.OnSeekBarChangeListener {
    public final DraleLorSettingDialog dialog;
    public final TextView valueView;
    public final String suffix;
    public final int multiplier;

    public PushSpeedListener(DraleLorSettingDialog dialog, TextView tvPushTimes, int mult, String unit) {
        this.dialog = dialog;
        valueView = tvPushTimes;
        multiplier = mult;
        suffix = unit;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 4 with multiplier 2 shows "10" plus the suffix, and progress 0 with multiplier
        // 1 shows "1". The dialog keeps the raw 4, not the displayed value.
        valueView.setText((progress + 1) * multiplier + suffix);
        dialog.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
