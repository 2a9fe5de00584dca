/*
 * Shows a three-tier jackpot wheel dialog. initView fills the wheels, jackpot counter, points,
 * lock overlays and three staggered marquees from the JpWheelBean the dialog was built with, then
 * starts endless idle rotations. Tapping the roll button calls requestRoll, which is guarded by
 * the shared rolling flag. It posts the roll request, stops idle rotation and spins one to three
 * wheels to the returned prizes. The longest spin calls loadWheelInfo, whose JackpotRollCallback
 * refreshes wheelBean, counts the jackpot up, shows the reward built from rollBean and clears
 * rolling.
 */
package app.ui.dialog2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.bean.GxhdBean;
import com.example.bean.JpWheelBean;
import com.example.bean.JpWheelRollBean;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import com.gz.common.ui.views.NumberFontView;
import com.gz.common.ui.views.WheelImageTextItemView;
import com.gz.common.ui.views.WheelTextItemView;
import com.gz.common.ui.widgit.MarqueeRightToLeftView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.widgets.CaptchaData;
import app.util.helper.UiHelper;

public class JackpotWheelDialog extends BaseDialog {
    /**
     * Marquees over the three wheels; each is started in initView with its own announce list from
     * the bean and refreshed with new lists after every roll.
     */
    public MarqueeRightToLeftView firstMarquee, secondMarquee, thirdMarquee;
    public Context context4;
    public ImageView rollButton = null;
    /**
     * True from the moment a roll is requested until its reward is shown or a request fails;
     * requestRoll returns at once while it is set, so taps during a spin do nothing.
     */
    public boolean rolling = false;
    public ClickAction clickAction = null;
    /**
     * Current wheel configuration; JackpotRollCallback replaces it with each fresh response, so
     * later rolls look up indices in the latest item lists.
     */
    public JpWheelBean wheelBean = null;
    public TextView tipText, pointsText, costText;

    // jackpot number
    public NumberFontView jackpotView;

    // lock layout
    public ImageView vip2LockIcon, vip1LockIcon;
    public LinearLayout vip2LockLayout, vip1LockLayout;
    public TextView vip2LockText, vip1LockText;
    public View thirdWheelView, secondWheelView, firstWheelView;
    public SoundPool soundPool;
    public int soundId;
    /**
     * Result of the latest roll, set before the spin starts; showRewardDialog reads it, so it must
     * be set before that method runs.
     */
    public JpWheelRollBean rollBean = null;
    /**
     * Jackpot value currently shown; the count-up animation starts from here, and it is set to the
     * new target as soon as that animation starts.
     */
    public int jackpot = 0;
    /**
     * Idle rotation animators created in initView, kept so a successful roll and onStop can cancel
     * them.
     */
    public ArrayList<ValueAnimator> animators = new ArrayList<>();

    /**
     * Keeps the context for toasts, resources and child dialogs, and keeps the bean that initView
     * renders; a null bean leaves the wheels and texts unfilled.
     */
    public JackpotWheelDialog(Context context, JpWheelBean bean) {
        super(context, R.style.LoadingDialogTranslucentWithColor);
        this.context4 = context;
        this.wheelBean = bean;
    }

    /**
     * Fetches the current wheel state for the user. JackpotRollCallback handles the response and
     * ends the roll cycle, which is why this is chained as the end callback of the last spin.
     */
    public void loadWheelInfo() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").getJpWheelInfo(body.toJson()).enqueue(new JackpotRollCallback());
    }

    public void onRuleClick(View v) {
        if (wheelBean != null) {
            new WheelRuleDialog(context4, wheelBean.getRuleText()).show();
        }
    }

    /**
     * Pads the animated jackpot to six digits, so 1234 becomes 001234; values above 999999 print
     * with more digits.
     */
    public void updateJackpotText(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        jackpotView.setNumberText(String.format("%06d", value));
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_jpwheel;
    }

    @Override
    public void initView() {
        // Allows up to 10 simultaneous music-stream sounds; the spin sound is loaded once here and
        // played on each successful roll.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context4, R.raw.longzhuzhuan, 1);


        ConstraintLayout cl = findViewById(R.id.cl);

        // jackpot view here...
        jackpotView = findViewById(R.id.numview);
        Bitmap jpBitmap = BitmapFactory.decodeResource(context4.getResources(), R.drawable.jpzp_font);
        jackpotView.setNumberBitmap(jpBitmap);

        pointsText = findViewById(R.id.tv_jp);
        costText = findViewById(R.id.tv_jpcost);
        tipText = findViewById(R.id.tv_tip);

        vip2LockIcon = findViewById(R.id.iv_viplevel2lock);
        vip2LockLayout = findViewById(R.id.ly_viplevel2lock);
        vip2LockText = findViewById(R.id.tv_viplevel2lock);

        vip1LockIcon = findViewById(R.id.iv_viplevel1lock);
        vip1LockLayout = findViewById(R.id.ly_viplevel1lock);
        vip1LockText = findViewById(R.id.tv_viplevel1lock);

        // The include ids run opposite to the field names: include_0 is the third wheel and
        // include_2 the first; the same ids are used below to fill each wheel's prizes.
        thirdWheelView = findViewById(R.id.include_0);
        secondWheelView = findViewById(R.id.include_1);
        firstWheelView = findViewById(R.id.include_2);


        firstMarquee = findViewById(R.id.mqv0);
        secondMarquee = findViewById(R.id.mqv1);
        thirdMarquee = findViewById(R.id.mqv2);
        firstMarquee.setContent(context4);
        secondMarquee.setContent(context4);
        thirdMarquee.setContent(context4);
        firstMarquee.setImage(true);
        secondMarquee.setImage(true);
        thirdMarquee.setImage(true);

        firstMarquee.setIsDiaLog(true);
        secondMarquee.setIsDiaLog(true);
        thirdMarquee.setIsDiaLog(true);

        findViewById(R.id.iv_gzicon).setOnClickListener(this::onRuleClick);

        rollButton = findViewById(R.id.iv_roll);
        rollButton.setOnClickListener(v -> {
            requestRoll();
        });

        // Everything inside this block needs the bean; without it only the click handlers and idle
        // rotations are set up.
        if (wheelBean != null) {
            // first level 转盘数据
            List<JpWheelBean.rewardBean> firstLevel = wheelBean.getFirst_level_items();
            // First-level items fill the include_2 wheel (firstWheelView) and second-level items
            // fill include_1. Third-level items fill the image-and-text wheel in include_0
            // (thirdWheelView). Each reward is copied in list order into a CaptchaData of image,
            // text and id.
            WheelTextItemView wheelTextItemView = findViewById(R.id.include_2).findViewById(R.id.iv_wheel);

            ArrayList<CaptchaData> captcharData = new ArrayList<>();
            for (int i = 0; i < firstLevel.size(); i++) {
                JpWheelBean.rewardBean bean = firstLevel.get(i);
                captcharData.add(new CaptchaData(bean.getImg(), bean.getText(), bean.getId()));
            }
            wheelTextItemView.setPrizes(captcharData);

            // second level 转盘数据
            List<JpWheelBean.rewardBean> secondLevel = wheelBean.getSecond_level_items();
            WheelTextItemView wheelTextItemView1 = findViewById(R.id.include_1).findViewById(R.id.iv_wheel);

            ArrayList<CaptchaData> captchaData1 = new ArrayList<>();
            for (int i = 0; i < secondLevel.size(); i++) {
                JpWheelBean.rewardBean bean = secondLevel.get(i);
                captchaData1.add(new CaptchaData(bean.getImg(), bean.getText(), bean.getId()));
            }
            wheelTextItemView1.setPrizes(captchaData1);

            // third level 转盘数据
            List<JpWheelBean.rewardBean> thridLevel = wheelBean.getThird_level_items();
            WheelImageTextItemView wheelImageTextItemView = findViewById(R.id.include_0).findViewById(R.id.iv_wheel);

            ArrayList<CaptchaData> captchaData2 = new ArrayList<>();
            for (int i = 0; i < thridLevel.size(); i++) {
                JpWheelBean.rewardBean bean = thridLevel.get(i);
                captchaData2.add(new CaptchaData(bean.getImg(), bean.getText(), bean.getId()));
            }

            wheelImageTextItemView.setPrizes(captchaData2);

            // jackpot
            jackpotView.setNumberText(String.format("%06d", wheelBean.getJackpot()));
            // The starting jackpot is stored so the first refresh after a roll can count up from
            // it.
            jackpot = wheelBean.getJackpot();

            // points
            pointsText.setText(UiHelper.newBuilderOf("x").append(wheelBean.getPoints()).append("").toString());

            // lock layout icon
            vip2LockIcon.setVisibility(wheelBean.isLockedSecondWheel() ? View.VISIBLE : View.GONE);
            // Each lock icon and its layout are visible only while the matching wheel is locked;
            // the unlock text is set either way.
            vip2LockLayout.setVisibility(wheelBean.isLockedSecondWheel() ? View.VISIBLE : View.GONE);
            vip2LockText.setText(wheelBean.getUnlockInfoSecondWheel());

            vip1LockIcon.setVisibility(wheelBean.isLockedThirdWheel() ? View.VISIBLE : View.GONE);
            vip1LockLayout.setVisibility(wheelBean.isLockedThirdWheel() ? View.VISIBLE : View.GONE);
            vip1LockText.setText(wheelBean.getUnlockInfoThirdWheel());

            // 轮播
            firstMarquee.startMarquee(wheelBean.getAnnounces(0));
            // The second and third marquees start 2 and 4 seconds after the first, so their
            // announcements are staggered; the handlers post on the thread that runs initView.
            Handler handler0 = new Handler();
            handler0.postDelayed(() -> secondMarquee.startMarquee(wheelBean.getAnnounces(1)), 2000);
            Handler handler1 = new Handler();
            handler1.postDelayed(() -> thirdMarquee.startMarquee(wheelBean.getAnnounces(2)), 4000);

            // cost & tips
            costText.setText(UiHelper.newBuilderOf("x").append(wheelBean.getConsume()).append(")").toString());
            // With a consume of 5, the cost reads x5) and the tip reads 备注：每次抽奖消耗5张奖券 (each draw
            // uses 5 tickets).
            tipText.setText(UiHelper.newBuilderOf("备注：每次抽奖消耗").append(wheelBean.getConsume()).append("张奖券").toString());
        }

        // Tapping this area runs the optional clickAction first and then dismisses the dialog.
        findViewById(R.id.ly).setOnClickListener(v -> {
            if (this.clickAction != null) {
                this.clickAction.execute();
            }
            dismiss();
        });

        // 开启转盘转转转
        animators.add(startIdleRotation(thirdWheelView, 10000));
        // Periods of 10, 14 and 18 seconds make the wheels turn at different speeds; the list
        // order is third, second, first.
        animators.add(startIdleRotation(secondWheelView, 14000));
        animators.add(startIdleRotation(firstWheelView, 18000));
    }

    /**
     * Builds a one-item reward from rollBean. A positive flag becomes the reward count, with the
     * jpzp_mla image and the roll's extra info as tips. Otherwise getGetCoin is shown with the
     * gold image and empty tips. It runs only after the post-roll refresh, when rollBean is set.
     */
    public void showRewardDialog() {
        ArrayList<GxhdBean> list = new ArrayList<>();
        GxhdBean bean = new GxhdBean();
        String tips = "";
        if (rollBean.getFlag() > 0) {
            bean.setRewardNum(rollBean.getFlag());
            bean.setLocalImgRes(R.drawable.jpzp_mla);
            tips = rollBean.getExtraInfo();
        } else {
            bean.setRewardNum(rollBean.getGetCoin());
            bean.setLocalImgRes(R.drawable.rewardgold);
        }
        bean.setRewardName("");
        list.add(bean);
        RewardDialog rewardDialog = new RewardDialog(context4, list, tips);
        rewardDialog.show();
    }

    /**
     * Spins a view from 0 to 359 degrees, one pass per dur milliseconds, at constant speed and
     * with no end (repeat count -1). It returns the running animator so the caller can cancel it.
     */
    public final ValueAnimator startIdleRotation(View cl, int dur) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 359.0f);
        animator.setDuration(dur);
        // -1就无限次，否则设置次数
        animator.setRepeatCount(-1);
        // 线性变化
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> cl.setRotation((float) animation.getAnimatedValue()));
        animator.start();

        return animator;
    }

    public void requestRoll() {
        // Rejects re-entry; rolling is cleared only by a failed roll or refresh request, or after
        // the reward dialog appears.
        if (rolling) return;
        rolling = true;

        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").jpWheelRoll(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onFailure(String message, String code) {
                // Clearing the flag here lets the user retry after a failed roll.
                rolling = false;
                AppUtils.showToast(context4, message);
            }

            // 这个data中包含三个转盘中需要转到的位置
            @Override
            public void onSuccess(Object result, String msg) {
                JpWheelRollBean data = (JpWheelRollBean) result;
                if (data != null) {
                    // Stored for showRewardDialog, which runs after the spins and the refresh.
                    rollBean = data;

                    // The response's first-level id is looked up among the third_level items and
                    // drives thirdWheelView, the include_0 wheel that initView filled with
                    // third-level items. In the same crossed way, the third-level id below drives
                    // firstWheelView. This wheel always spins.
                    List<JpWheelBean.rewardBean> firstLevel = wheelBean.getThird_level().getItems();
                    int thirdLevelIndex = wheelBean.getRewardIndexById(firstLevel, data.getFirstLevelId());

                    // -1 means this wheel takes no part; a response id of 0 leaves it at -1.
                    int secondLevelIndex = -1;
                    if (data.getSecondLevelId() != 0) {
                        List<JpWheelBean.rewardBean> secondLevel = wheelBean.getSecond_level().getItems();
                        secondLevelIndex = wheelBean.getRewardIndexById(secondLevel, data.getSecondLevelId());
                    }

                    int firstLevelIndex = -1;
                    if (data.getThirdLevelId() != 0) {
                        List<JpWheelBean.rewardBean> thirdLevel = wheelBean.getFirst_level().getItems();
                        firstLevelIndex = wheelBean.getRewardIndexById(thirdLevel, data.getThirdLevelId());
                    }


                    // 先取消空闲旋转
                    for (ValueAnimator a : animators) {
                        a.cancel();
                    }
                    // All wheels go back to 0, including any that will not spin, since the spins
                    // below animate from 0.
                    thirdWheelView.setRotation(0);
                    secondWheelView.setRotation(0);
                    firstWheelView.setRotation(0);


                    // 旋转
                    if (firstLevelIndex != -1) {
                        // The spins last 1500, 2000 and 2500 ms, and only the longest carries the
                        // loadWheelInfo callback, so the refresh and the reward follow the last
                        // wheel to stop. A first-wheel index spins all three wheels; otherwise a
                        // second-wheel index spins two; otherwise only one spins.
                        startSpin(JackpotWheelDialog.this, thirdWheelView, 1500, thirdLevelIndex, null);
                        startSpin(JackpotWheelDialog.this, secondWheelView, 2000, secondLevelIndex, null);
                        startSpin(JackpotWheelDialog.this, firstWheelView, 2500, firstLevelIndex, () -> JackpotWheelDialog.this.loadWheelInfo());
                    } else if (secondLevelIndex != -1) {
                        startSpin(JackpotWheelDialog.this, thirdWheelView, 1500, thirdLevelIndex, null);
                        startSpin(JackpotWheelDialog.this, secondWheelView, 2000, secondLevelIndex, () -> JackpotWheelDialog.this.loadWheelInfo());
                    } else { // only third
                        startSpin(JackpotWheelDialog.this, thirdWheelView, 1500, thirdLevelIndex, () -> JackpotWheelDialog.this.loadWheelInfo());
                    }

                    // 播放旋转音效
                    if (soundPool != null) soundPool.play(soundId, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    /**
     * Spins the wheel from 0 to 1080 - 45*rewardIndex + 90 degrees over duration ms with a
     * CosineInterpolator, writing whole-degree rotations. Index 2 gives 1080 - 90 + 90 = 1080;
     * index 0 gives 1170. If a listener is given, it is wrapped in an AnimationEndListener on the
     * animator.
     */
    public static void startSpin(JackpotWheelDialog self, View wheel, int duration, int rewardIndex, RollEndListener listener) {
        wheel.clearAnimation();

        int baseRotation = 360 * 3;
        int endFlag = rewardIndex * 45; // 每个扇区对应45 °
        // 多转一点
        int distance = 90;
        int endRotation = baseRotation - endFlag + distance;

        ValueAnimator animator = ValueAnimator.ofInt(0, endRotation);
        animator.setDuration(duration);
        animator.setInterpolator(new CosineInterpolator(self));

        animator.addUpdateListener(animation -> {
            int angle = (int) animation.getAnimatedValue();
            wheel.setRotation(angle);
        });

        animator.addListener(new AnimationEndListener(self, listener != null ? listener::execute : null));

        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the pool makes a late roll response skip playback instead of using a released
        // pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        for (ValueAnimator a : animators) {
            a.cancel();
        }
    }

    /**
     * Optional action run by the close area before dismissal.
     */
    public interface ClickAction {
        void execute();
    }

    // 刷新转盘信息，奖池数字滚动结束后再弹出奖励
    class JackpotRollCallback extends MyRetrofitCallback {
        /**
         * Handles the refresh after a spin; this reference lets RollEndRunnable reach
         * showRewardDialog and rolling once the count-up ends.
         */
        final JackpotWheelDialog dialog = JackpotWheelDialog.this;

        @Override
        public void onFailure(String message, String code) {
            // The spin has ended, so the user may roll again.
            rolling = false;
            AppUtils.showToast(context4, message);
        }

        @Override
        public void onSuccess(Object result, String msg) {
            JpWheelBean data = (JpWheelBean) result;
            if (data != null) {
                wheelBean = data;
                // An unchanged jackpot shows the reward at once. A changed one counts up over one
                // second, for example from 1000 to 1500, and the reward is left to
                // RollEndRunnable, handed to the animator's end listener.
                if (jackpot != data.getJackpot()) {
                    RollEndRunnable onEnd = new RollEndRunnable(this);
                    ValueAnimator animator = ValueAnimator.ofInt(jackpot, data.getJackpot());
                    animator.setDuration(1000L);
                    animator.addUpdateListener(animation -> updateJackpotText(animation));
                    animator.addListener(new AnimationEndListener(JackpotWheelDialog.this, onEnd));
                    animator.start();
                    jackpot = data.getJackpot();
                } else {
                    showRewardDialog();
                    rolling = false;
                }
                // Points and marquee lists are refreshed whether or not the count-up runs.
                pointsText.setText(UiHelper.newBuilderOf("x").append(wheelBean.getPoints()).append("").toString());
                firstMarquee.setMarquees(wheelBean.getAnnounces(0));
                secondMarquee.setMarquees(wheelBean.getAnnounces(1));
                thirdMarquee.setMarquees(wheelBean.getAnnounces(2));
            }
        }
    }

    /**
     * Passed to startSpin for the last wheel; every listener passed in this dialog triggers
     * loadWheelInfo.
     */
    public interface RollEndListener {
        void execute();
    }
}
