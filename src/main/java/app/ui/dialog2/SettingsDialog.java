/*
 * Lets the user toggle background music and sound effects and saves the choices. initView loads
 * both flags from stored booleans, defaulting to on, and draws the switches. MusicSwitchListener
 * and EffectSwitchListener flip the flags and redraw, but only saveAndConfirm writes them back and
 * applies them to the game activity. The close button discards unsaved toggles, since the next
 * initView reads the stored values again.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.common.R;

import app.util.AppUtils;

import app.fixmsg.listener.CallbackStub;
import app.fixmsg.listener.DraleLorGameFragment;
import app.game.room.OpenFireBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsDialog extends BaseDialog {

    public Context context25;

    public ImageView musicSwitch;
    public ImageView effectSwitch;

    /**
     * Working copies of the switch states; initView overwrites them from storage before anything
     * is drawn.
     */
    public boolean musicOn = true;

    public boolean effectOn = true;

    public SettingsDialog(Context context) {

        super(context);
        this.context25 = context;
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    public void refreshEffectSwitch() {
        // The image, the 开/关 label and its colour all follow the same flag, so the three stay in
        // step after each flip.
        effectSwitch.setImageResource(effectOn ? R.drawable.ttl_switch_open : R.drawable.ttl_switch_close);
        ((TextView) findViewById(R.id.tv_switch_effect)).setText(effectOn ? "开" : "关");
        ((TextView) findViewById(R.id.tv_switch_effect)).setTextColor(android.graphics.Color.parseColor(effectOn ? "#4dda7e" : "#000000"));
    }

    public void refreshMusicSwitch() {
        musicSwitch.setImageResource(musicOn ? R.drawable.ttl_switch_open : R.drawable.ttl_switch_close);
        ((TextView) findViewById(R.id.tv_switch_bgmusic)).setText(musicOn ? "开" : "关");
        ((TextView) findViewById(R.id.tv_switch_bgmusic)).setTextColor(android.graphics.Color.parseColor(musicOn ? "#4dda7e" : "#000000"));
    }

    public void saveAndConfirm() {

        // Stored before dismissing, so the values are kept even if the listener code below throws.
        AppUtils.putBoolean(context25, "tbj_music_choose", this.musicOn);
        AppUtils.putBoolean(context25, "tbj_effect_choose", this.effectOn);
        dismiss();
        if (listener != null) {
            boolean musicOn = this.musicOn;
            boolean effectOn = this.effectOn;
            // Apply the choices to the game screen held by the listener
            CallbackStub callback = (CallbackStub) listener;
            OpenFireBaseFragment fragment = callback.dialog;
            if (!musicOn) {
                // Music off disables the activity's audio and music on enables it, whatever the
                // earlier state was.
                fragment.gameActivity.setAudioEnabled(false);
            } else {
                fragment.gameActivity.setAudioEnabled(true);
            }
            // Effects are turned on or off through the game activity's effect flag.
            callback.dialog.gameActivity.effectSoundOn = effectOn;
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_wsy_set;
    }

    @Override
    public void initView() {


        musicSwitch = findViewById(R.id.iv_switch_bgmusic);
        effectSwitch = findViewById(R.id.iv_switch_effect);

        TextView submit = findViewById(R.id.tv_submit);
        submit.setOnClickListener(v -> {
            saveAndConfirm();
        });

        TextView close = findViewById(R.id.tv_close);
        close.setOnClickListener(this::onCloseClick);

        musicSwitch.setOnClickListener(new MusicSwitchListener(this));
        effectSwitch.setOnClickListener(new EffectSwitchListener(this));
        // The flags are read before any click can arrive, and the refresh calls that follow draw
        // the loaded state.
        this.musicOn = AppUtils.getBoolean(context25, "tbj_music_choose", true);
        this.effectOn = AppUtils.getBoolean(context25, "tbj_effect_choose", true);
        this.refreshMusicSwitch();
        this.refreshEffectSwitch();
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onStop; the default EventBus throws if the same object is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public OnSettingsConfirmListener listener = null;

    public interface OnSettingsConfirmListener {
    }

}
