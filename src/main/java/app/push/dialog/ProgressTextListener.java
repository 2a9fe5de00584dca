/*
 * SeekBar listener for DraleLorSettingDialog. It shows the 1-based position with a suffix and
 * stores the raw 0-based position in the owner's fireTime.
 */
package app.push.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

public class ProgressTextListener implements SeekBar.OnSeekBarChangeListener {

  public final DraleLorSettingDialog owner;
  public final TextView textView;
  public final String suffix;

  public ProgressTextListener(DraleLorSettingDialog owner, TextView textView, String suffix) {
    this.owner = owner;
    this.textView = textView;
    this.suffix = suffix;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // The addition runs before the string concatenation, so progress 4 with suffix s shows 5s,
    // while fireTime gets 4.
    textView.setText(progress + 1 + suffix);
    owner.fireTime = progress;
  }
}
