/*
 * A countdown dialog whose seconds are pushed in from outside through setSeconds; it keeps no
 * timer of its own. The OK and close buttons each call up to two listeners of their kind, first
 * the ok/close one and then the continue/exit one, and then dismiss.
 */
package app.ui.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.DialogFragment;

public class CountdownDialog extends DialogFragment {

  public OkListener okListener;
  public CloseListener closeListener;
  // Set by the game fragments instead of okListener / closeListener; called the same way.
  public OkListener continueListener;
  public CloseListener exitListener;
  /**
   * Null until onCreateView runs.
   */
  public TextView timeText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 = no title
    setStyle(1, R.style.red_package_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogContainer = inflater.inflate(R.layout.last_time_game_dialog,container,false);
    timeText = dialogContainer.findViewById(R.id.tv);
    // Each button notifies its own listener, if one is set, before calling dismiss().
    dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(v -> {
      if (okListener != null) {
        okListener.onConfirm();
      }
      // When both okListener and continueListener are set, both run, okListener first.
      if (continueListener != null) {
        continueListener.onConfirm();
      }
      dismiss();
    });
    dialogContainer.findViewById(R.id.dialog_normal_close).setOnClickListener(v -> {
      if (closeListener != null) {
        closeListener.onClose();
      }
      if (exitListener != null) {
        exitListener.onClose();
      }
      dismiss();
    });
    return dialogContainer;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public interface OkListener {
    void onConfirm();
  }

  public interface CloseListener {
    void onClose();
  }

  /**
   * Calls made before the view exists are dropped, not stored, so the label keeps the layout
   * default until a later call. Example: 5 shows 5s.
   */
  public void setSeconds(long seconds) {
    if (timeText != null) {
      timeText.setText(String.valueOf(seconds) + "s");
    }
  }
}
