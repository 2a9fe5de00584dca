/*
 * Runs a four-reel lucky-number draw inside a dialog: three reels of the digits 0 to 9 and an
 * optional special reel whose labels come from the server. loadDialogData fetches remaining tries,
 * announcements, reel labels and lock states. The draw button calls roll, which requests a result,
 * records each reel's target position and starts the reels with staggered delays. Each reel's
 * scroll listener feeds handleScrollState, a per-reel state machine that keeps a reel spinning
 * while the reel before it is still rolling and then settles it on its target. When the last
 * active reel lands, checkReward either chains a bonus roll or opens the reward dialog, which then
 * reloads the data.
 */
package app.ui.dialog2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GxhdBean;
import com.example.bean.HaoYunJiaBeiAdapterBean;
import com.example.bean.HaoYunJiaBeiAdapterSpeciaBean;
import com.example.bean.HaoYunJiaBeiBean;
import com.example.bean.HaoYunJiaBeiRollBean;
import com.example.bean.IndexBean;
import com.example.bean.XuHangGiftBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import com.gz.common.ui.widgit.MarqueeRollView;

import app.util.AppUtils;
import androidx.recyclerview.widget.LinearSmoothScroller;

import java.util.ArrayList;

import app.ui.adapter.HaoYunJiaBeiAdapter;
import app.ui.adapter.HaoYunJiaBeiAdapter2;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaoYunJiaBeiDialog extends BaseDialog {
    public ConstraintLayout hundredsLock;
    public RecyclerView hundredsRecycler;
    public HaoYunJiaBeiAdapter hundredsAdapter;
    public ConstraintLayout specialLock;
    public RecyclerView specialRecycler;

    public HaoYunJiaBeiAdapter2 specialAdapter;
    public RecyclerView tensRecycler;
    public HaoYunJiaBeiAdapter tensAdapter;
    public RecyclerView onesRecycler;
    public HaoYunJiaBeiAdapter onesAdapter;
    public Context context21;
    public ImageView closeButton = null;
    public ImageView ruleButton = null;
    public ImageView drawButton = null;
    public TextView timesText = null;
    public MarqueeRollView marqueeView = null;
    public HaoYunJiaBeiBean dialogBean;
    public HaoYunJiaBeiRollBean rollBean;
    /**
     * Phase of each reel's current scroll, read when the reel goes idle: 0 while it runs to the
     * end of its list, 1 while it rewinds to the top, 2 while it heads for its result.
     */
    public int[] stopStates = new int[4];

    /**
     * Result position for each reel, taken from the roll response; a reel lands only once its last
     * visible position equals this value.
     */
    public int[] targetPositions = new int[4];
    /**
     * Reels in the same order as their view tags 0 to 3, which index every per-reel array.
     */
    public RecyclerView[] recyclers = new RecyclerView[4];
    public float scrollSpeed = 2.0f;
    public SoundPool soundPool;
    public int soundId;
    /**
     * One scroller per reel, stored by scrollTo when it builds one and passed back in by
     * handleScrollState for that reel's later scrolls.
     */
    public LinearSmoothScroller[] scrollAnimators;
    /**
     * Makes sure the special reel's labels are filled from the first successful load only and left
     * unchanged by later reloads.
     */
    public boolean specialListFilled = false;
    /**
     * Coins banked from rolls whose special result contains "+". They are added to the next reward
     * shown and cleared after it.
     */
    public int pendingCoin = 0;
    /**
     * Start delay in milliseconds for the next reel; roll raises it by 100 after each reel it
     * schedules, so the reels start one after another.
     */
    public int scrollOffset = 0;
    /**
     * True from the moment a reel is scheduled until it lands on its target; handleScrollState
     * reads the previous reel's flag to decide whether a reel keeps spinning.
     */
    public boolean[] rolling = new boolean[4];

    public HaoYunJiaBeiDialog(Context context) {
        super(context);
        this.context21 = context;
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_haoyunjiabei;
    }

    @Override
    public void initView() {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context21, R.raw.longzhuzhuan, 1);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(this::onCloseClick);
        this.ruleButton = (ImageView) findViewById(R.id.iv_rule);
        this.ruleButton.setOnClickListener(this::onRuleClick);

        ImageView draw = (ImageView) findViewById(R.id.iv_choujiang);
        this.drawButton = draw;

        // The draw button starts a normal roll, which first checks the remaining tries.
        draw.setOnClickListener(view -> roll(false));
        timesText = findViewById(R.id.tv_nums);
        hundredsLock = findViewById(R.id.include_suo0);
        specialLock = findViewById(R.id.include_suo1);
        this.marqueeView = (MarqueeRollView) findViewById(R.id.mqv);
        // Giving this overlay a click listener makes it clickable, so taps on it are consumed here
        // instead of reaching the views below; the listener only logs.
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_notouch);
        fl.setOnClickListener(view -> Log.d("HaoYunJiaBeiDialog", "flNoTouch"));
        this.scrollAnimators = new LinearSmoothScroller[4];
        for (int i = 0; i < 4; i++) {
            this.stopStates[i] = 0;
        }
        for (int i = 0; i < 4; i++) {
            this.targetPositions[i] = 0;
        }


        hundredsRecycler = findViewById(R.id.recycler_1);
        hundredsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.hundredsAdapter = new HaoYunJiaBeiAdapter(this.context21, hundredsRecycler, new HaoYunJiaBeiAdapterBean());
        hundredsRecycler.setAdapter(this.hundredsAdapter);
        // The touch listener consumes every event, so the reel cannot be dragged by hand and moves
        // only through scrollTo.
        hundredsRecycler.setOnTouchListener(HaoYunJiaBeiDialog::ignoreTouchHundreds);
        // The tag is the reel index that handleScrollState reads back; it must match this reel's
        // slot in recyclers.
        hundredsRecycler.setTag(0);

        // Each reel forwards its scroll state changes to handleScrollState, which drives the spin,
        // rewind and stop sequence.
        hundredsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView sv, int st) {
                super.onScrollStateChanged(sv, st);
                handleScrollState(sv, st);
            }
        });

        tensRecycler = findViewById(R.id.recycler_2);
        tensRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tensAdapter = new HaoYunJiaBeiAdapter(context21, hundredsRecycler, new HaoYunJiaBeiAdapterBean());
        tensRecycler.setAdapter(tensAdapter);
        tensRecycler.setTag(1);
        tensRecycler.setOnTouchListener(HaoYunJiaBeiDialog::ignoreTouchTens);

        tensRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView sv, int st) {
                super.onScrollStateChanged(sv, st);
                handleScrollState(sv, st);
            }
        });

        onesRecycler = findViewById(R.id.recycler_3);
        onesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        onesAdapter = new HaoYunJiaBeiAdapter(context21, onesRecycler, new HaoYunJiaBeiAdapterBean());
        onesRecycler.setAdapter(onesAdapter);
        onesRecycler.setTag(2);
        onesRecycler.setOnTouchListener(HaoYunJiaBeiDialog::ignoreTouchOnes);

        onesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView sv, int st) {
                super.onScrollStateChanged(sv, st);
                handleScrollState(sv, st);
            }
        });

        specialRecycler = findViewById(R.id.recycler_4);
        specialRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        specialAdapter = new HaoYunJiaBeiAdapter2(context21, specialRecycler, new HaoYunJiaBeiAdapterSpeciaBean());
        specialRecycler.setAdapter(specialAdapter);
        specialRecycler.setTag(3);
        specialRecycler.setOnTouchListener(HaoYunJiaBeiDialog::ignoreTouchSpecial);

        specialRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView sv, int st) {
                super.onScrollStateChanged(sv, st);
                handleScrollState(sv, st);
            }
        });

        recyclers[0] = hundredsRecycler;
        recyclers[1] = tensRecycler;
        recyclers[2] = onesRecycler;
        recyclers[3] = specialRecycler;
        HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean numBean;
        ArrayList<HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean> numList = new ArrayList<>();

        // Builds the digits 0 to 9 once, so on the digit reels position n shows digit n; the same
        // list instance backs the hundreds, tens and ones adapters.
        for (int i2 = 0; i2 < 10; i2++) {
            numBean = new HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean();
            numBean.setNum(i2 % 10);
            numList.add(numBean);
        }
        this.hundredsAdapter.dataLists = (numList);
        this.hundredsAdapter.notifyDataSetChanged();
        this.tensAdapter.dataLists = (numList);
        this.tensAdapter.notifyDataSetChanged();
        this.onesAdapter.dataLists = numList;
        this.onesAdapter.notifyDataSetChanged();

        // Data is requested only after the views and adapters exist, because the response handler
        // writes to them.
        loadDialogData();
    }

    /**
     * Starts a smooth scroll of the reel to targetPosition. Given an existing scroller, it
     * retargets and restarts that scroller. Otherwise it creates a PixelSpeedScroller with speed
     * f, starts it and stores it in d.scrollAnimators[i] for later scrolls of that reel. Nothing
     * happens if the reel has no layout manager.
     */
    public static void scrollTo(final HaoYunJiaBeiDialog d, final RecyclerView recyclerView, LinearSmoothScroller existingScroller, final float f, final int targetPosition, final int i) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (existingScroller != null) {
                existingScroller.setTargetPosition(targetPosition);
                layoutManager.startSmoothScroll(existingScroller);
                return;
            }
            PixelSpeedScroller scroller = new PixelSpeedScroller(d, recyclerView.getContext(), f);
            ((LinearSmoothScroller) scroller).setTargetPosition(targetPosition);
            layoutManager.startSmoothScroll(scroller);
            d.scrollAnimators[i] = scroller;
        }
    }

    /**
     * Called when a reel lands on its target; only the last active reel acts, index 3 when the
     * special reel is unlocked (status 1) and index 2 otherwise. Example: with the special reel
     * unlocked and a result containing "+" worth 100 coins, pendingCoin grows by 100 and a bonus
     * roll starts 500 ms later; any other result goes straight to openReward.
     */
    public void checkReward(int index) {
        if (dialogBean.getSpecialDigit().getStatus() == 1 && index == 3) {
            if (rollBean != null && rollBean.getSpecialDigit().contains("+")) {
                pendingCoin += rollBean.getGetCoin();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        roll(true);
                    }
                }, 500);
                return;
            }
            openReward();
        } else if (dialogBean.getSpecialDigit().getStatus() != 1 && index == 2) {
            openReward();
        }
    }

    /**
     * bonus = true is a chained free roll. It skips the remaining-tries check and keeps
     * pendingCoin. If dialogBean has not loaded yet, nothing is rolled.
     */
    public void roll(boolean bonus) {
        if (dialogBean == null) {
            return;
        }
        // Only a normal roll resets the banked coins and checks tries; a bonus roll must keep the
        // coins that checkReward banked.
        if (!bonus) {
            pendingCoin = 0;
            if (dialogBean != null && dialogBean.getTimes() <= 0) {
                AppUtils.showToast(context21, "剩余次数不足");
                return;
            }
        }
        // Kept so an unfinished bonus roll can still pay out the banked coins.
        final HaoYunJiaBeiRollBean previous = rollBean;
        // Clearing the held result makes openReward do nothing until a new result arrives.
        rollBean = null;
        // The button stays disabled until openReward re-enables it or onRollFailed does after a
        // failed normal roll.
        drawButton.setEnabled(false);
        // Example: with both optional reels unlocked, a bonus roll starts its reels at 200, 300,
        // 400 and 500 ms, and a normal roll at 0, 100, 200 and 300 ms.
        if (bonus) {
            scrollOffset = 200;
        } else {
            scrollOffset = 0;
        }
        HttpBody body = HttpBody.getBody();

        UiHelper.addUserIdAndGetApi(body, "user_id").haoYunJiaBeiRoll(body.toJson()).enqueue(new MyRetrofitCallback<HaoYunJiaBeiRollBean>() {
            @Override
            public void onSuccess(HaoYunJiaBeiRollBean rollBean, String msg) {
                // A null result is handled like a failed request.
                if (rollBean != null) {
                    HaoYunJiaBeiDialog.this.rollBean = (rollBean);
                    Log.d("HaoYunJiaBeiDialog", "roll");
                    if (soundPool != null) soundPool.play(soundId, 1, 1, 0, 0, 1);
                    drawButton.setEnabled(false);
                    // Clearing every reel's phase, target and rolling flag keeps state left over
                    // from the previous draw out of this one.
                    for (int i = 0; i < 4; i++) {
                        stopStates[i] = 0;
                    }
                    for (int i = 0; i < 4; i++) {
                        targetPositions[i] = 0;
                    }
                    for (int i = 0; i < 4; i++) {
                        rolling[i] = false;
                    }
                    // The result values are list positions: digit n sits at position n on the
                    // digit reels, and the special reel uses the returned index into its label
                    // list.
                    HaoYunJiaBeiDialog.this.targetPositions[0] = rollBean.getHundredsDigit();
                    targetPositions[1] = rollBean.getTensDigit();

                    targetPositions[2] = rollBean.getOnesDigit();

                    targetPositions[3] = rollBean.getSpecialDigitIndex();

                    HaoYunJiaBeiDialog.this.hundredsRecycler.stopScroll();
                    tensRecycler.stopScroll();
                    onesRecycler.stopScroll();
                    specialRecycler.stopScroll();
                    HaoYunJiaBeiDialog.this.hundredsRecycler.scrollToPosition(0);
                    tensRecycler.scrollToPosition(0);
                    onesRecycler.scrollToPosition(0);
                    specialRecycler.scrollToPosition(0);
                    // The hundreds reel spins only when unlocked; when it is locked, rolling[0]
                    // stays false, so the tens reel does not wait for it in handleScrollState.
                    if (HaoYunJiaBeiDialog.this.dialogBean.getHundredsDigit().getStatus() == 1) {
                        rolling[0] = true;
                        scheduleScroll(hundredsRecycler, null, scrollOffset, 9, 0);
                        scrollOffset += 100;
                    }
                    // 滚动第二个数字
                    rolling[1] = true;
                    scheduleScroll(tensRecycler, null, scrollOffset, 9, 1);
                    scrollOffset += 100;
                    // 滚动第三个数字
                    rolling[2] = true;
                    scheduleScroll(onesRecycler, null, scrollOffset, 9, 2);
                    scrollOffset += 100;
                    // 滚动第四个数字
                    if (HaoYunJiaBeiDialog.this.dialogBean.getSpecialDigit().getStatus() == 1) {
                        // The special reel spins only when unlocked, and its first run heads for
                        // the size of its label list instead of 9.
                        scheduleScroll(specialRecycler, null, scrollOffset, dialogBean.getSpecialDigitList().size(), 3);
                        rolling[3] = true;
                        scrollOffset += 100;
                    }
                } else {
                    onRollFailed(bonus, previous);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(context21, msg);
                onRollFailed(bonus, previous);
            }
        });
    }

    /**
     * Handles a failed or empty roll. A failed bonus roll still pays out the banked coins through
     * openReward, while a failed normal roll only re-enables the draw button. Example: the
     * previous roll gave 100 coins, so pendingCoin is 100; subtracting 100 leaves 0, and
     * openReward then shows 0 + 100 = 100.
     */
    private void onRollFailed(boolean bonus, HaoYunJiaBeiRollBean previous) {
        if (bonus && previous != null) {
            // openReward adds the previous roll's coins back, so the banked total is shown once.
            pendingCoin -= previous.getGetCoin();
            rollBean = previous;
            openReward();
        } else {
            drawButton.setEnabled(true);
        }
    }

    /**
     * Fetches the dialog state and applies the tries text, the announcement marquee, the special
     * reel labels and the lock overlays. It runs when the dialog is built and again after each
     * reward, so the tries count reflects the latest draw.
     */
    private void loadDialogData() {

        HttpBody body = HttpBody.getBody();

        UiHelper.addUserIdAndGetApi(body, "user_id").haoYunJiaBei(body.toJson()).enqueue(new MyRetrofitCallback<HaoYunJiaBeiBean>() {
            @Override
            public void onSuccess(HaoYunJiaBeiBean beanBean, String msg) {
                if (beanBean != null) {
                    HaoYunJiaBeiDialog.this.dialogBean = (beanBean);
                    timesText.setText(UiHelper.newBuilderOf("剩余").append(dialogBean.getTimes()).append("次数").toString());
                    if (HaoYunJiaBeiDialog.this.dialogBean != null && dialogBean.getAnnounces() != null) {
                        // Each announcement becomes a marquee item with avatar and coin amount,
                        // plus a congratulation line that names the special reward only when one
                        // is present.
                        ArrayList<IndexBean.PrizeList> data = new ArrayList<>();
                        for (int i = 0; i < dialogBean.getAnnounces().size(); i++) {
                            IndexBean.PrizeList prizeListBean = new IndexBean.PrizeList();
                            prizeListBean.setUser_img(dialogBean.getAnnounces().get(i).getUserImg());
                            prizeListBean.setGet_coin(dialogBean.getAnnounces().get(i).getGetCoin());
                            if (dialogBean.getAnnounces().get(i).getSpecial() != null && dialogBean.getAnnounces().get(i).getSpecial().length() > 0) {
                                prizeListBean.setContent(UiHelper.newBuilderOf("恭喜").append(dialogBean.getAnnounces().get(i).getUserNickname()).append("获得特殊奖励 ").append(dialogBean.getAnnounces().get(i).getSpecial()).toString());
                            } else {
                                prizeListBean.setContent(UiHelper.newBuilderOf("恭喜").append(dialogBean.getAnnounces().get(i).getUserNickname()).append("获得" ).toString());

                            }
                            data.add(prizeListBean);
                        }
                        marqueeView.setContent(context21);
                        marqueeView.setImage(true);
                        marqueeView.setIsDiaLog(true);
                        marqueeView.refreshItems(data);
                    }

                    if (!specialListFilled && HaoYunJiaBeiDialog.this.dialogBean != null && HaoYunJiaBeiDialog.this.dialogBean.getSpecialDigitList() != null && HaoYunJiaBeiDialog.this.dialogBean.getSpecialDigitList().size() > 0) {

                        // Labels are copied in server order, one per item, so the special index
                        // returned by a roll maps straight to a reel position.
                        ArrayList<HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean> list = new ArrayList<>();
                        for (int i = 0; i < dialogBean.getSpecialDigitList().size(); i++) {
                            XuHangGiftBean gift = new XuHangGiftBean();
                            HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean effectBean = new HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean();
                            effectBean.setStrNum(dialogBean.getSpecialDigitList().get(i));
                            list.add(effectBean);
                        }
                        specialAdapter.dataLists = list;
                        specialAdapter.notifyDataSetChanged();
                        specialListFilled = true;
                    }
                    // Status 0 shows the lock overlay over the hundreds or special reel and any
                    // other status hides it, while roll spins these reels only at status 1.
                    hundredsLock.setVisibility(dialogBean.getHundredsDigit().getStatus() == 0 ? View.VISIBLE : View.GONE);
                    specialLock.setVisibility(dialogBean.getSpecialDigit().getStatus() == 0 ? View.VISIBLE : View.GONE);
                    ((TextView) (hundredsLock.getViewById(R.id.tv_vip))).setText(dialogBean.getHundredsDigit().getUnlockInfo());
                    ((TextView) (specialLock.getViewById(R.id.tv_vip))).setText(dialogBean.getSpecialDigit().getUnlockInfo());
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(context21, msg);
            }
        });
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The rule dialog opens only after a load has supplied dialogBean.
     */
    public void onRuleClick(View view) {
        if (dialogBean != null) {
            new LuckyTreeRuleDialog(context21, dialogBean.getRuleText()).show();
        }
    }

    /**
     * Shows the reward 500 ms after the call, unless no result is held. The coin total is
     * pendingCoin plus this roll's coins. A special result containing "*" adds a multiplier line,
     * one containing "+" adds a bonus line, and an empty one adds nothing. Afterwards the banked
     * coins are cleared and the data reloaded.
     */
    public void openReward() {
        Log.d("HaoYunJiaBeiDialog", "openGxhd0");
        if (rollBean == null) {
            return;
        }
        Log.d("HaoYunJiaBeiDialog", "openGxhd1");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                drawButton.setEnabled(true);
                String specialInfo = "";

                ArrayList<GxhdBean> rewardList = new ArrayList<>();
                GxhdBean rewardBean = new GxhdBean();
                rewardBean.setRewardNum((pendingCoin + rollBean.getGetCoin()));
                rewardBean.setLocalImgRes(R.drawable.rewardgold);
                rewardBean.setRewardName("币");
                rewardList.add(rewardBean);
                if (rollBean.getSpecialDigit() != null && !rollBean.getSpecialDigit().isEmpty()) {
                    if (rollBean.getSpecialDigit().contains("*")) {
                        specialInfo = UiHelper.newBuilderOf("倍数奖励：").append(rollBean.getSpecialDigit()).append("倍").toString();
                    } else if (rollBean.getSpecialDigit().contains("+")) {
                        specialInfo = UiHelper.newBuilderOf("特殊奖励：").append(rollBean.getSpecialDigit()).toString();
                    }
                }

                new RewardDialog(context21, rewardList, specialInfo).show();
                pendingCoin = 0;
                loadDialogData();
            }
        }, 500);


    }

    /**
     * Posts scrollTo for this reel on the main thread after delay milliseconds, at speed 60 and
     * with null as the scroller, so scrollTo builds a new scroller and stores it for the reel.
     */
    public void scheduleScroll(final RecyclerView recyclerView, final LinearSmoothScroller scroller, int delay, final int targetPosition, final int index) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(HaoYunJiaBeiDialog.this, recyclerView, null, 60.0f, targetPosition, index);
            }
        }, delay);
    }

    /**
     * Acts only when a reel becomes idle (state 0), choosing the next move from its phase and
     * posting it 30 ms later. After the run to the end, the reel rewinds to the top. After the
     * rewind, it spins again while the previous reel is still rolling, otherwise it heads for its
     * target. After the target scroll, it lands if its last visible position equals the target, or
     * tries again. Example: the tens reel rewinds and spins to 9 repeatedly while rolling[0] is
     * true, then scrolls to its result, say 7.
     */
    public void handleScrollState(RecyclerView rv, int state) {
        int moving = (state != 0) ? 1 : 0;
        int index = (Integer) rv.getTag();
        if (moving == 0) {
            // Landing is judged by the last visible position matching the target.
            int lastVisible = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
            if (stopStates[index] == 0) {
                stopStates[index] = 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int startPosition = 0;
                        scrollTo(HaoYunJiaBeiDialog.this, rv, scrollAnimators[index], 60.0f, startPosition, index);
                    }
                }, 30);
            } else if (stopStates[index] == 1) {
                int prevIndex = index - 1;
                // The hundreds reel has no previous reel, so it never waits; the other reels wait
                // only while the reel before them has rolling set.
                if (prevIndex >= 0 && prevIndex < 4 && rolling[prevIndex]) {
                    stopStates[index] = 0;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Repeat spins run to the last special label or to digit 9.
                            int targetPosition = index == 3 ? dialogBean.getSpecialDigitList().size() - 1 : 9;
                            scrollTo(HaoYunJiaBeiDialog.this, rv, scrollAnimators[index], 60.0f, targetPosition, index);
                        }
                    }, 30);
                } else {
                    stopStates[index] = 2;
                    // If the reel already shows its target when the rewind ends, it lands without
                    // another scroll.
                    if (targetPositions[index] == lastVisible) {
                        Log.d("HaoYunJiaBeiDialog", "checkOpenGxhd");
                        rolling[index] = false;
                        checkReward(index);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollTo(HaoYunJiaBeiDialog.this, rv, scrollAnimators[index], 60.0f, targetPositions[index], index);
                            }
                        }, 30);
                    }
                }
            } else {
                // After the target scroll, the phase returns to 0, and the reel keeps scrolling to
                // its target until its last visible position matches.
                stopStates[index] = 0;
                if (((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() != targetPositions[index]) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollTo(HaoYunJiaBeiDialog.this, rv, scrollAnimators[index], 60.0f, targetPositions[index], index);
                        }
                    }, 30);
                } else {
                    rolling[index] = false;
                    checkReward(index);
                }
            }

        }
    }

    /**
     * Registers for HttpEvent messages, which onGetMessage only logs; onStop unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent httpEvent) {
        Log.d("HaoYunJiaBeiDialog", UiHelper.newBuilderOf("message=").append(httpEvent.getStatus()).toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated when onStop released it and the dialog is shown again.
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            soundId = soundPool.load(context21, R.raw.longzhuzhuan, 1);
        }
    }

    /**
     * Releases the sound pool and unregisters from EventBus whenever the dialog stops; onStart
     * recreates the pool.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning true consumes every touch, so the reel cannot be scrolled by hand; the tens, ones
     * and special handlers below do the same.
     */
    public static boolean ignoreTouchHundreds(View v, MotionEvent event) {
        return true;
    }

    public static boolean ignoreTouchTens(View v, MotionEvent event) {
        return true;
    }

    public static boolean ignoreTouchOnes(View v, MotionEvent event) {
        return true;
    }

    public static boolean ignoreTouchSpecial(View v, MotionEvent event) {
        return true;
    }
}
