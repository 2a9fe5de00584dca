/*
 * A settings dialog for an automatic push or fire speed. onCreateView reads the fragment
 * arguments, sets up a SeekBar and its labels, and gives the bar to a SpeedSeekListener, which
 * writes each new position back into progress. The OK and close buttons report that stored
 * progress to listener, with on set to true or false, and then dismiss; the background layout only
 * dismisses. Arguments must be set before the view is created, since getArguments() is used
 * without a null check.
 */
package app.push.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midalor.live.qisheng.R;

import app.ui.listener.VoiceSettingHelper;
import androidx.fragment.app.DialogFragment;

public class AutoPushSettingDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Optional receiver; when null the buttons still dismiss without reporting.
   */
  public SettingListener listener;
  /**
   * Raw 0-based SeekBar position. The shown speed is (progress + 1) times the multiplier, but
   * listener receives this raw value.
   */
  public int progress = 0;

  public interface SettingListener {

    void onSettingChanged(boolean on, int progress);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 1 = no title
    setStyle(1, R.style.red_package_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View dialogContainer = inflater.inflate(R.layout.dialog_auto_push_coin_setting, container, false);
    int type = getArguments().getInt("type");
    int _progress = getArguments().getInt("progress");
    String title = getArguments().getString("title");
    String desc = getArguments().getString("desc");
    // mult scales the shown speed and max caps the bar; a max that is absent or 0 means a default
    // is picked from type below.
    int clerence = getArguments().getInt("mult", 1);
    int blank = getArguments().getInt("max", 0);
    int notchoose = getArguments().getInt("notchoose", 0);
    // Default ranges: type 0 gives max 2, type 1 gives 4, anything else 9, so type 0 with mult 1
    // offers speeds 1 to 3.
    if (blank == 0) {
      if (type == 0) {
        blank = 2;
      } else if (type == 1) {
        blank = 4;
      } else {
        blank = 9;
      }
    }
    progress = _progress;
    dialogContainer.findViewById(R.id.dialog_normal_ok).setOnClickListener(this);
    dialogContainer.findViewById(R.id.dialog_normal_close).setOnClickListener(this);
    dialogContainer.findViewById(R.id.dialog_back_layout).setOnClickListener(this);
    TextView descrip = dialogContainer.findViewById(R.id.tv_descrip);
    TextView speedDescrip = dialogContainer.findViewById(R.id.tv_speed_descrip);
    SeekBar seekBar = dialogContainer.findViewById(R.id.seekbar);
    String unit;
    if (type == 0) {
      seekBar.setMax(blank);
      descrip.setText("点击上票键即可取消自动上票");
      speedDescrip.setText("上票速度");
      unit = "币每秒";
    } else if (type == 1) {
      seekBar.setMax(blank);
      descrip.setText("点击上票键即可取消自动上票");
      speedDescrip.setText("上票速度");
      unit = "币每秒";
    } else {
      seekBar.setMax(blank);
      descrip.setText("点击发炮键即可取消自动发炮");
      speedDescrip.setText("发炮速度");
      unit = "次每秒";
    }
    // The title and desc arguments, when present, replace the per-type label texts set above.
    if (title != null) {
      speedDescrip.setText(title);
    }
    if (desc != null) {
      descrip.setText(desc);
    }

    TextView timeTv = dialogContainer.findViewById(R.id.tv_push_times);
    // Example: progress 2 and mult 5 shows 15 followed by the unit. This first text matches what
    // SpeedSeekListener writes later.
    timeTv.setText((_progress + 1) * clerence + unit);
    // With notchoose set to 1 the bar is hidden but keeps its space, and the speed text is
    // replaced by otherdesc or an empty string.
    if (notchoose == 1) {
      seekBar.setVisibility(View.INVISIBLE);
      timeTv.setText(getArguments().getString("otherdesc", ""));
    }

    // setProgress runs before the listener is attached, so it does not trigger onProgressChanged;
    // progress was already set from the argument.
    seekBar.setProgress(_progress);
    seekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this, timeTv, clerence, unit));

    dialogContainer.findViewById(R.id.iv_switch_voice).setOnClickListener(v -> {
      new VoiceSettingHelper().showChooseDialogs(getActivity());
    });

    return dialogContainer;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.dialog_normal_ok) {
      if (listener != null) {
        listener.onSettingChanged(true, progress);
      }
      dismiss();
    } else if (v.getId() == R.id.dialog_normal_close) {
      if (listener != null) {
        listener.onSettingChanged(false, progress);
      }
      dismiss();
    } else if (v.getId() == R.id.dialog_back_layout) {
      dismiss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

  }

}
