/*
 * Speed-setting dialog configured entirely by its arguments bundle. type chooses the texts, the
 * unit suffix, a default maximum and, for values other than 0 and 1, an optional fire-duration
 * bar. PushSpeedListener writes the chosen step into the progress field. The confirm and close
 * buttons pass that value and fireTime to SettingConfirmListener, then dismiss.
 */
package app.push.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.midalor.live.qisheng.R;

import androidx.fragment.app.DialogFragment;

public class DraleLorSettingDialog extends DialogFragment implements View.OnClickListener {
    /**
     * May be null, and then the buttons only dismiss.
     */
    public SettingConfirmListener listener;
    /**
     * Stays -1 unless the fire-time bar is shown, which sets it to 0, so listeners receive -1 when
     * the bar never appeared.
     */
    public int fireTime = -1;


    /**
     * Current speed step, from 0 to the bar's max. It is copied from the arguments in onCreateView
     * and updated by PushSpeedListener, so confirm reports the last position chosen.
     */
    public int progress;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Confirm reports true and close reports false, and both dismiss. A tap on the back layout
        // dismisses without notifying anyone.
        if (id == R.id.dialog_normal_ok) {

            if (listener != null) listener.onSettingConfirmed(true, progress, fireTime);
            dismiss();

        } else if (id == R.id.dialog_normal_close) {

            if (listener != null) listener.onSettingConfirmed(false, progress, fireTime);
            dismiss();

        } else if (id == R.id.dialog_back_layout) {

            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and the theme comes from red_package_dialog.
        this.setStyle(1, R.style.red_package_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.dialog_push_coin_setting, container, false);

        // Arguments must be set before the dialog is shown, since getArguments() is used without a
        // null check. A missing type reads as 0.
        int type = getArguments().getInt("type");
        int max = getArguments().getInt("max", 0);
        // A max of 0, or a missing one, falls back by type: 0 gives 2, 1 gives 4 and any other
        // value gives 9. The bar then offers max + 1 steps, so type 1 allows 0 to 4.
        if (max == 0) {
            if (type == 0) {
                max = 2;
            } else if (type == 1) {
                max = 4;
            } else {
                max = 9;
            }
        }


        int progress = getArguments().getInt("progress");
        String title = getArguments().getString("title");
        String desc = getArguments().getString("desc");

        // Scales each step for display. Progress 2 with mult 5 shows 15 before the suffix.
        int mult = getArguments().getInt("mult", 1);

        int showFireTime = getArguments().getInt("showfiretime", 0);

        this.progress = progress;

        root.findViewById(R.id.dialog_normal_ok).setOnClickListener(this);
        root.findViewById(R.id.dialog_normal_close).setOnClickListener(this);
        root.findViewById(R.id.dialog_back_layout).setOnClickListener(this);

        TextView tvDescrip = root.findViewById(R.id.tv_descrip);
        TextView tvName = root.findViewById(R.id.tv_speed_descrip);

        SeekBar seekBar = root.findViewById(R.id.seekbar);
        String suffix;
        if (type == 0) {
            seekBar.setMax(max);
            tvDescrip.setText("点击上票键即可取消自动上票");
            tvName.setText("上票速度");
            suffix = "币每秒";
        } else if (type == 1) {
            seekBar.setMax(max);
            tvDescrip.setText("点击上票键即可取消自动上票");
            tvName.setText("上票速度");
            suffix = "币每秒";
        } else {
            seekBar.setMax(max);
            tvDescrip.setText("点击发炮键即可取消自动发炮");
            tvName.setText("发炮速度");
            suffix = "次每秒";
            // Optional fire duration selector, in minutes
            if (showFireTime != 1) {
                LinearLayout fireTimeLayout = root.findViewById(R.id.ly_time);
                if (fireTimeLayout != null) {
                    fireTimeLayout.setVisibility(View.VISIBLE);
                    fireTime = 0;
                    SeekBar fireTimeSeekBar = root.findViewById(R.id.fire_time_seekbar);
                    // Steps 0 to 9 are labelled 1 to 10 minutes, because the text shows fireTime +
                    // 1.
                    fireTimeSeekBar.setMax(9);
                    TextView fireTimeText = root.findViewById(R.id.tv_fire_time_times);
                    fireTimeText.setText(fireTime + 1 + "分钟");
                    fireTimeSeekBar.setProgress(fireTime);
                    fireTimeSeekBar.setOnSeekBarChangeListener(new ProgressTextListener(this, fireTimeText, "分钟"));
                }
            }
        }

        // A non-null title or desc argument replaces the text chosen by type.
        if (title != null) tvName.setText(title);
        if (desc != null) tvDescrip.setText(desc);


        TextView tvPushTimes = root.findViewById(R.id.tv_push_times);
        tvPushTimes.setText(((progress + 1) * mult) + suffix);
        // setProgress runs before the listener is attached, so it does not call PushSpeedListener.
        // The progress field was already copied above.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new PushSpeedListener(this, tvPushTimes, mult, suffix));

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface SettingConfirmListener {
        void onSettingConfirmed(boolean click, int progress, int fireTime);
    }

}
