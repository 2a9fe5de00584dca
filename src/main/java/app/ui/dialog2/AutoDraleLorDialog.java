/*
 * Lets the player pick a coin amount and a push speed for automatic pushing, then applies both to
 * the hosting game activity and to the running machine fragment. initView wires two seek bars: the
 * coin bar runs from 0 to coinCount, and the speed bar from 0 to maxPushTimes - 1, shifted by one
 * so speed starts at 1. Three shortcut labels move the coin bar to a third, two thirds or all of
 * coinCount. The choices live in selectedCoin and selectedSpeed until confirm copies them onward,
 * while close drops them.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.game.GameActivity;
import com.gz.common.R;
import com.prilaVo.PrilaVoActivity;

import app.dralelor.machine.GameMachineController;
import app.ui.listener.PrilaVoActivityListener;
import app.ui.listener.VoiceSettingHelper;
import app.util.AppUtils;
import app.util.helper.UiHelper;

public class AutoDraleLorDialog extends BaseDialog {

    public Context context;
    /**
     * Largest selectable coin amount; it becomes the coin bar's max, so the bar can reach it
     * exactly.
     */
    public int coinCount = 0;
    /**
     * Highest speed offered; the speed bar's max is one less because progress 0 means speed 1, so
     * a value of 1 gives a bar with max 0 and speed stays 1.
     */
    public int maxPushTimes = 1;
    public DraleLorListener listener;
    /**
     * Starts at 0, which confirm refuses, so the user must drag the coin bar or press a shortcut
     * first.
     */
    public int selectedCoin = 0;
    /**
     * Starts at 1 to match speed-bar progress 0 before any drag.
     */
    public int selectedSpeed = 1;

    public AutoDraleLorDialog(Context context, int coinCount, int maxPushTimes) {
        super(context);
        this.context = context;
        this.coinCount = coinCount;
        this.maxPushTimes = maxPushTimes;
    }

    @Override
    public int initLayoutId() {
        return R.layout.dialog_auto_push_coin_new_setting;
    }


    @Override
    public void initView() {

        SeekBar coinSeekBar = findViewById(R.id.mycoin_seekbar);
        SeekBar seekBar = findViewById(R.id.seekbar);
        TextView coinText = findViewById(R.id.tv_wodejinbi);
        TextView tv_push_times = findViewById(R.id.tv_push_times);

        coinSeekBar.setMax(coinCount);
        seekBar.setMax(maxPushTimes - 1);

        TextView tv_toubi0 = findViewById(R.id.tv_toubi0);
        tv_toubi0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A third of coinCount rounded up: coinCount 10 gives ceil(3.33) = 4. setProgress
                // also fires the coin bar listener when the value changes, which writes the same
                // values; the direct assignments keep them in step either way.
                int coin = (int) Math.ceil((double) coinCount / 3.0);
                coinSeekBar.setProgress(coin);
                coinText.setText(coin + "");
                selectedCoin = coin;
            }
        });

        TextView tv_toubi1 = findViewById(R.id.tv_toubi1);
        tv_toubi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two thirds rounded up: coinCount 10 gives ceil(6.67) = 7.
                int coin = (int) Math.ceil((double) coinCount / 3.0 * 2.0);
                coinSeekBar.setProgress(coin);
                coinText.setText(coin + "");
                selectedCoin = coin;
            }
        });

        TextView tv_toubi2 = findViewById(R.id.tv_toubi2);
        tv_toubi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rounding an int value changes nothing, so this is coinCount itself.
                int coin = (int) Math.ceil((double) coinCount);
                coinSeekBar.setProgress(coin);
                coinText.setText(coin + "");
                selectedCoin = coin;
            }
        });

        // The voice button opens VoiceSettingHelper's chooser using this dialog's context.
        findViewById(R.id.iv_switch_voice).setOnClickListener(v -> new VoiceSettingHelper().showChooseDialogs(context));
        coinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging keeps selectedCoin equal to the bar's progress, so dragging back to 0
                // makes confirm refuse again.
                selectedCoin = progress;
                coinText.setText(UiHelper.newBuilderOf("").append(selectedCoin).toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to maxPushTimes - 1 maps to speed 1 to maxPushTimes; progress 2 shows
                // speed 3 in the label.
                selectedSpeed = progress + 1;
                tv_push_times.setText(selectedSpeed + "代币每秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        TextView ok = findViewById(R.id.dialog_normal_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero amount shows a prompt toast and returns before dismiss, so the dialog
                // stays open.
                if (selectedCoin == 0) {
                    AppUtils.showToast(context, "请选择投币数量。");
                    return;
                }
                // Without a listener, confirming only closes the dialog. The listener must be a
                // PrilaVoActivityListener, or the cast below throws.
                if (listener != null) {
                    // The settings are written to the activity before the fragment check, so they
                    // are stored even when no machine fragment is running.
                    GameActivity activity = ((PrilaVoActivityListener) listener).activity;
                    activity.autoPushEnabled = true;
                    activity.pushLevel = selectedSpeed;
                    activity.unusedMode = selectedCoin;
                    // Restart the running machine's auto push with the new settings
                    Fragment fragment = PrilaVoActivity.gameFragment;
                    // Only a GameMachineController fragment is updated; any other fragment, or
                    // none, leaves just the activity fields changed.
                    if (fragment != null && fragment instanceof GameMachineController) {
                        GameMachineController controller = (GameMachineController) fragment;
                        // Pending runs of coinDropTask are removed before the new rate and balance
                        // are set and the task is posted again, so repeated confirms leave one
                        // queued copy from this path instead of one per press.
                        GameMachineController.mainHandler.removeCallbacks(controller.coinDropTask);
                        controller.tickRate = selectedSpeed;
                        controller.balance = selectedCoin;
                        GameMachineController.mainHandler.post(controller.coinDropTask);
                        controller.setControlsVisibility(View.VISIBLE);
                    }
                }
                AutoDraleLorDialog.this.dismiss();
            }
        });

        TextView close = findViewById(R.id.dialog_normal_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoDraleLorDialog.this.dismiss();
            }
        });

    }

    /**
     * Declares no methods; implementations are reached only through the cast in the confirm
     * handler.
     */
    public interface DraleLorListener {
    }
}
