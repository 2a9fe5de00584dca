/*
 * Reward popup that shows up to eight reward slots, an optional description and a sound. initView
 * plays R.raw.longzhugxhd once it has loaded, hides all eight slots, and reveals one per entry of
 * rewards with its icon and "name xcount" text; the second row shows only with more than four
 * rewards. Tapping iv_pig or the root layout runs closeCallback and dismisses, and onStop releases
 * the SoundPool.
 */
package app.ui.dialog2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.bean.GxhdBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.helper.UiHelper;

public class RewardDialog extends BaseDialog {
    public SoundPool soundPool;
    public int soundId;
    public Context context6;
    public CloseCallback closeCallback = null;
    public LinearLayout secondRewardRow = null;
    /**
     * Slots 0 to 7 are resolved by resource name in initView; the rewards list maps onto them one
     * to one by index.
     */
    public FrameLayout[] rewardFrames = new FrameLayout[8];
    public NetWorkImageView[] rewardIcons = new NetWorkImageView[8];
    public TextView[] rewardCounts = new TextView[8];
    public List<GxhdBean> rewards = new ArrayList<>();
    public String description = "";
    public TextView nameView = null;

    public RewardDialog(Context context, List<GxhdBean> rewards, String description) {
        super(context, R.style.LoadingDialogTranslucentWithColor);
        this.context6 = context;
        this.rewards = rewards;
        this.description = description;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_jpwheel_gxhd;
    }

    @Override
    public void initView() {
        // Allows up to 10 simultaneous streams on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); // 创建 SoundPool 对象
        soundId = soundPool.load(context6, R.raw.longzhugxhd, 1); // 加载声音并获取声音ID

        // 播放声音
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays the loaded sound at full left and right volume, with priority 0, no loop
                // and normal rate.
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(true);
        LinearLayout firstRewardRow = findViewById(R.id.reward0);

        secondRewardRow = findViewById(R.id.reward1);
        this.nameView = findViewById(R.id.tv_name);
        //添加对应奖励
        for (int i = 0; i < 8; i++) {
            // Each id is found by a name built from a prefix (fl_reward, iv_icon, iv_num) and the
            // slot index; every frame starts GONE, so unused slots stay hidden.
            int id = this.getContext().getResources().getIdentifier(UiHelper.concatStringInt("fl_reward", i), "id", this.getContext().getPackageName());
            rewardFrames[i] = findViewById(id);
            rewardFrames[i].setVisibility(View.GONE);

            id = this.getContext().getResources().getIdentifier(UiHelper.concatStringInt("iv_icon", i), "id", this.getContext().getPackageName());
            rewardIcons[i] = findViewById(id);

            id = this.getContext().getResources().getIdentifier(UiHelper.concatStringInt("iv_num", i), "id", this.getContext().getPackageName());
            rewardCounts[i] = findViewById(id);
        }

        // E.g. 5 rewards show the second row; 4 or fewer hide it.
        secondRewardRow.setVisibility(rewards.size() > 4 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < rewards.size(); i++) {

            // A slot whose icon view wasn't found is skipped, leaving its frame hidden.
            if (rewardIcons[i] == null)
                continue;

            GxhdBean rinfo = rewards.get(i);

            // Downloaded rewards load from their URL with no local resource; the others pass an
            // empty URL and their local image resource.
            if (rinfo.isDownLoadImg())
                rewardIcons[i].loadImage(context6, rinfo.getDownLoadImgUrl(), 0);
            else
                rewardIcons[i].loadImage(context6, "", rinfo.getLocalImgRes());

            // Html.fromHtml renders any markup in the name; e.g. name "Gold" and count 5 show
            // "Gold x5".
            rewardCounts[i].setText(Html.fromHtml(rinfo.getRewardName() + " x" + rinfo.getRewardNum()));

            rewardFrames[i].setVisibility(View.VISIBLE);
        }

        // A null or empty description hides the name view instead of leaving a blank line.
        if (this.description != null && !this.description.isEmpty()) {
            this.nameView.setText(this.description);
            this.nameView.setVisibility(View.VISIBLE);
        } else {
            this.nameView.setVisibility(View.GONE);
        }

        ImageView iPigImage = findViewById(R.id.iv_pig);

        iPigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close paths run closeCallback before dismiss.
                if (closeCallback != null) {
                    closeCallback.execute();
                }

                RewardDialog.this.dismiss();
            }
        });

        //空白关闭
        ConstraintLayout rl = findViewById(R.id.cl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeCallback != null) {
                    closeCallback.execute();
                }
                RewardDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing frees the loaded sound; nulling the field keeps a repeated onStop from
        // releasing it twice.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Run when the popup is closed by tapping iv_pig or the root layout.
     */
    public interface CloseCallback {
        void execute();
    }
}
