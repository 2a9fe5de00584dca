/*
 * A ten-second countdown dialog that ticks once per second on handler, updating timeText and
 * playing the activity's tick sound when effect sound is on. onStart starts the ticking and onStop
 * removes it. remainingSeconds is not reset, so a restart resumes from the current count. Confirm
 * and close clicks go to ConfirmClickListener and CancelClickListener, which stop the tick and
 * report to listener, so listener must be a DraleLorResultCallback; the dialog does not dismiss
 * itself.
 */
package app.push.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.base.act.BaseGameActivity;
import com.midalor.live.qisheng.R;

import app.game.room.DraleLorResultCallback;
import androidx.fragment.app.DialogFragment;

public class CountdownGameDialog extends DialogFragment {

  public GameDialogListener listener;
  public TextView timeText;
  /**
   * Counts down from 10; reaching 0 ends the countdown.
   */
  public int remainingSeconds = 10;
  public Handler handler = new Handler();
  public BaseGameActivity activity;

  public CountdownGameDialog(BaseGameActivity act) {
    this.activity = act;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 = no title
    setStyle(1, R.style.Dialog_No_Border);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogContainer = inflater.inflate(R.layout.last_time_game_dialog, container, false);
    dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(new ConfirmClickListener(this));
    dialogContainer.findViewById(R.id.dialog_normal_close).setOnClickListener(new CancelClickListener(this));
    timeText = dialogContainer.findViewById(R.id.tv);
    return dialogContainer;
  }

  /**
   * Each run decrements first, so the label reads 10s at the start and then 9s down to 0s. At 0 it
   * reports (false, true), the same result as a close click, and posts no further tick.
   */
  public Runnable tickTask = new Runnable() {

    @Override
    public void run() {
      remainingSeconds--;
      if (remainingSeconds != 0) {
        handler.postDelayed(this, 1000);
      } else {
        handler.removeCallbacks(tickTask);
        ((DraleLorResultCallback) listener).onCountdownResult(false, true);
      }
      // The label is updated after the result is reported, so the last frame reads 0s.
      timeText.setText(remainingSeconds + "s");

      if (activity.effectSoundOn) {
        activity.soundPool.play(activity.lastTimeSoundId, 1, 1, 0, 0, 1);
      }

    }
  };

  @Override
  public void onStart() {
    super.onStart();
    Window dialogWindow = getDialog().getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // FLAG_DIM_BEHIND is kept but with a dim amount of 0, so the content behind stays undimmed.
    lp.dimAmount = 0;
    lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    dialogWindow.setAttributes(lp);
    // The first tick fires after one second, while the label shows the current remaining count
    // right away.
    handler.postDelayed(tickTask, 1000);
    timeText.setText(remainingSeconds + "s");
  }

  @Override
  public void onStop() {
    super.onStop();
    handler.removeCallbacks(tickTask);
  }

  public interface GameDialogListener {
  }
}
