/*
 * Edits three sound settings: background music on or off, effects on or off, and one of three
 * options shown as checkbox images with coloured labels. initView wires the controls, then loads
 * saved values, the two flags through AppUtils and the option index from the CoinTTL preferences,
 * and paints them. Clicks change only the fields and views; nothing is saved until submit, and
 * close leaves the stored values as they were. Submit writes all three values, dismisses, then
 * reports them to the listener if one is set.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.common.R;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 声音设置
 */
public class SoundSettingDialog extends BaseDialog {

    public Context context;
    public ImageView musicSwitchView;
    public ImageView effectSwitchView;
    public ImageView option0View;
    public ImageView option1View;
    public ImageView option2View;
    /**
     * These defaults match the ones used when nothing has been saved: both flags on and option 2.
     */
    public boolean musicEnabled = true;
    public boolean effectEnabled = true;
    public int selectedPosition = 2;
    /**
     * Optional; when set, it receives the stored values after submit.
     */
    public SettingChangeListener listener = null;

    public SoundSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * Stores the index as given; 0 and 1 highlight their own option and any other value highlights
     * option 2, so a saved 5 shows option 2 but is written back as 5 on submit.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        if (position == 0) {
            option0View.setImageResource(R.drawable.ttl_cb_select);
            option1View.setImageResource(R.drawable.ttl_cb_unselect);
            option2View.setImageResource(R.drawable.ttl_cb_unselect);
            ((TextView) findViewById(R.id.tv_protocol0)).setTextColor(Color.parseColor("#4dda7e"));
            ((TextView) findViewById(R.id.tv_protocol1)).setTextColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.tv_protocol2)).setTextColor(Color.parseColor("#000000"));
        } else if (position == 1) {
            option0View.setImageResource(R.drawable.ttl_cb_unselect);
            option1View.setImageResource(R.drawable.ttl_cb_select);
            option2View.setImageResource(R.drawable.ttl_cb_unselect);
            ((TextView) findViewById(R.id.tv_protocol0)).setTextColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.tv_protocol1)).setTextColor(Color.parseColor("#4dda7e"));
            ((TextView) findViewById(R.id.tv_protocol2)).setTextColor(Color.parseColor("#000000"));
        } else {
            option0View.setImageResource(R.drawable.ttl_cb_unselect);
            option1View.setImageResource(R.drawable.ttl_cb_unselect);
            option2View.setImageResource(R.drawable.ttl_cb_select);
            ((TextView) findViewById(R.id.tv_protocol0)).setTextColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.tv_protocol1)).setTextColor(Color.parseColor("#000000"));
            ((TextView) findViewById(R.id.tv_protocol2)).setTextColor(Color.parseColor("#4dda7e"));
        }
    }

    /**
     * Repaints icon, text and colour from effectEnabled; call it after changing the flag.
     */
    public void refreshEffectSwitch() {
        effectSwitchView.setImageResource(this.effectEnabled ? R.drawable.ttl_switch_open : R.drawable.ttl_switch_close);
        ((TextView) findViewById(R.id.tv_switch_effect)).setText(this.effectEnabled ? "开" : "关");
        ((TextView) findViewById(R.id.tv_switch_effect)).setTextColor(Color.parseColor(this.effectEnabled ? "#4dda7e" : "#000000"));
    }

    public void refreshMusicSwitch() {
        musicSwitchView.setImageResource(this.musicEnabled ? R.drawable.ttl_switch_open : R.drawable.ttl_switch_close);
        ((TextView) findViewById(R.id.tv_switch_bgmusic)).setText(this.musicEnabled ? "开" : "关");
        ((TextView) findViewById(R.id.tv_switch_bgmusic)).setTextColor(Color.parseColor(this.musicEnabled ? "#4dda7e" : "#000000"));
    }

    public void onSubmit() {
        // The flags go through AppUtils while the index goes to the CoinTTL file; initView reads
        // each back from the same place.
        AppUtils.putBoolean(this.context, "tbj_music_choose", this.musicEnabled);
        AppUtils.putBoolean(this.context, "tbj_effect_choose", this.effectEnabled);
        Context context = this.context;
        int position = this.selectedPosition;

        SharedPreferences preferences = context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("tbj_pos_choose", position);
        // commit writes synchronously, so the values are stored before the dialog closes.
        editor.commit();

        // The listener runs after dismiss and receives the same values just stored.
        dismiss();
        if (listener != null) {
            listener.onSettingChanged(this.musicEnabled, this.effectEnabled, selectedPosition);
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_tbj_set;
    }

    @Override
    public void initView() {
        // The views must be found before the refresh calls at the end of initView, which write to
        // them.
        musicSwitchView = findViewById(R.id.iv_switch_bgmusic);
        effectSwitchView = findViewById(R.id.iv_switch_effect);

        option0View = findViewById(R.id.iv_select0);
        option1View = findViewById(R.id.iv_select1);
        option2View = findViewById(R.id.iv_select2);

        findViewById(R.id.tv_submit).setOnClickListener(view -> onSubmit());
        findViewById(R.id.tv_close).setOnClickListener(this::onCloseClick);

        musicSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicEnabled = !musicEnabled;
                refreshMusicSwitch();
            }
        });

        effectSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectEnabled = !effectEnabled;
                refreshEffectSwitch();
            }
        });

        option0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(0);
            }
        });

        option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition(1);
            }
        });

        option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(2);
            }
        });

        // Saved values are read after the listeners are attached but before painting, so the views
        // start from stored state rather than field defaults.
        this.musicEnabled = AppUtils.getBoolean(this.context, "tbj_music_choose", true);
        this.effectEnabled = AppUtils.getBoolean(this.context, "tbj_effect_choose", true);

        SharedPreferences prefs = context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE);
        // Option 2 is used when no index has been saved.
        int savedPosition = prefs.getInt("tbj_pos_choose", 2);
        selectedPosition = savedPosition;

        refreshMusicSwitch();
        refreshEffectSwitch();
        selectPosition(selectedPosition);
    }

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public interface SettingChangeListener {
        void onSettingChanged(boolean musicEnabled, boolean effectEnabled, int position);
    }
}
