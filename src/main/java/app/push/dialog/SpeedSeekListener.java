/*
 * SeekBar listener for AutoPushSettingDialog. It shows the speed as (position + 1) times step with
 * a unit, and writes the raw position back to the dialog, which passes it to its listener on OK or
 * close.
 */
package app.push.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final TextView textView;
  public final int step;
  public final String unit;
  public final AutoPushSettingDialog dialog;

  public SpeedSeekListener(AutoPushSettingDialog dialog, TextView textView, int step, String unit) {
    this.dialog = dialog;
    this.textView = textView;
    this.step = step;
    this.unit = unit;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // Example: position 2 with step 5 shows 15 followed by the unit, while dialog.progress becomes
    // 2.
    textView.setText((progress + 1) * step + unit);
    dialog.progress = progress;
  }
}
