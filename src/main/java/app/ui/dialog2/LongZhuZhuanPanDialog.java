/*
 * Runs a three-reel digit draw inside a dialog. initView binds the views, fills each reel (a
 * RecyclerView) with the digits 0 to 9 and requests machine data. HaoYunJiaBeiCallback writes that
 * data back into data and the public views. startRoll asks the server for a result, stores its
 * hundreds, tens and ones digits in targetPositions and spins the reels in staggered order. Each
 * reel's idle events then drive onReelScrollStateChanged, which keeps a reel cycling while the
 * reel before it is still spinning and then steers it onto its digit. When the last reel lands,
 * tryOpenGxhd schedules the reward display.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HaoYunJiaBeiAdapterBean;
import com.example.bean.HaoYunJiaBeiBean;
import com.example.bean.HaoYunJiaBeiRollBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.game.GameActivity;
import com.gz.common.R;
import com.gz.common.ui.widgit.MarqueeRollView;

import app.util.AppUtils;

import androidx.recyclerview.widget.LinearSmoothScroller;

import java.util.ArrayList;

import app.util.helper.UiHelper;
import app.ui.adapter.HaoYunJiaBeiAdapter;
import app.config.AppState;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LongZhuZhuanPanDialog extends BaseDialog {
    /**
     * This is the same context given to BaseDialog. It is used for toasts, the marquee, the sound,
     * child dialogs and activity starts. onCloseClick casts it to GameActivity when closeCallback
     * is set.
     */
    public Context dialogContext;
    /**
     * The pool is created in initView and released in onStop. soundId is only valid for the pool
     * that loaded it, so both are replaced together.
     */
    public SoundPool soundPool;
    public int soundId;

    /**
     * This overlay covers the hundreds reel while its digit is locked. HaoYunJiaBeiCallback keeps
     * lockLayout1 hidden.
     */
    public ConstraintLayout lockLayout0;
    public ConstraintLayout lockLayout1;
    public ImageView closeButton = null;
    public ImageView ruleButton = null;
    public ImageView drawButton = null;
    public TextView numsText = null;
    public TextView longZhuNumText = null;
    public TextView rankText = null;
    public MarqueeRollView marqueeView = null;

    /**
     * Holds each reel's phase (0, 1 or 2) for onReelScrollStateChanged, indexed by the reel's tag.
     * All phases reset to 0 at each roll.
     */
    public int[] scrollStates = new int[3];
    /**
     * Holds the adapter position each reel must show as its last visible item when it stops.
     * Position equals digit, so a roll of 507 gives {5, 0, 7}.
     */
    public int[] targetPositions = new int[3];

    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    public RecyclerView recyclerView3;
    public HaoYunJiaBeiAdapter adapter1;
    public HaoYunJiaBeiAdapter adapter2;
    public HaoYunJiaBeiAdapter adapter3;

    public RecyclerView[] recyclerViews = new RecyclerView[3];

    public TextView betaText;
    /**
     * Indexed by reel tag. A slot is filled by smoothScroll the first time scheduleScroll spins
     * that reel, and every later scroll of the reel reuses it.
     */
    public LinearSmoothScroller[] smoothScrollers;

    /**
     * Machine state from HaoYunJiaBeiCallback. It is null until the first reply, and while it is
     * null startRoll, onRuleClick and onRankClick return without acting.
     */
    public HaoYunJiaBeiBean data;
    public CloseCallback closeCallback = null;
    public float scrollSpeed = 2;
    public int scrollOffset = 0;
    /**
     * True while a reel takes part in the current roll and has not landed yet. The next reel keeps
     * cycling as long as this flag is true for the reel before it.
     */
    public boolean[] columnReady = new boolean[3];
    /**
     * Cleared when a roll starts and set only from a non-null roll reply. tryOpenGxhd shows
     * nothing without it.
     */
    public HaoYunJiaBeiRollBean rollBean;
    public boolean specialDigitsHandled = false;
    public int unusedCount = 0;
    public String machineId="";
    /**
     * When true, HaoYunJiaBeiCallback starts a roll right after machine data arrives.
     */
    public boolean autoDraw = false;
    /**
     * Shown in betaText as "x" plus the value, so 3 shows "x3".
     */
    public int remainingTimes = 0;

    /**
     * BaseDialog inflates the layout before these fields are assigned. initView, which reads
     * machineId and remainingTimes, runs later from onCreate, when the dialog is first shown.
     */
    public LongZhuZhuanPanDialog(Context ctx, String machineId, int nums, boolean autoO) {
        super(ctx);
        dialogContext = ctx;
        this.machineId = machineId;
        autoDraw = autoO;
        remainingTimes = nums;
    }
    /**
     * The interface has no methods. onCloseClick only checks whether closeCallback is null.
     */
    public interface CloseCallback {
    }

    @Override

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // EventBus registration needs at least one @Subscribe method, which onGetMessage provides.
        // The data request from initView may already be in flight at this point.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {
        Log.d("LongZhuZhuanPanDialog",UiHelper.newBuilderOf("message=").append(event.getStatus()).toString());
    }

    @Override
    public void onStart(){
        super.onStart();
        // initView has already created a pool before the first onStart. This branch therefore only
        // runs after onStop has released it.
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            soundId = soundPool.load(dialogContext, R.raw.longzhuzhuan, 1);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Unregisters here and frees the pool. onStart loads the sound again if the dialog is
        // shown again.
        EventBus.getDefault().unregister(this);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_longzhuzhuanpan;
    }
    @Override
    public void initView() {
        // SoundPool.load is asynchronous, so playing immediately afterwards may give no sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(dialogContext, R.raw.longzhuzhuan, 1);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        ruleButton = findViewById(R.id.iv_rule);
        ruleButton.setOnClickListener(this::onRuleClick);


        drawButton = findViewById(R.id.iv_choujiang);
        // startRoll disables this button. Only a failed or empty roll reply turns it back on.
        drawButton.setOnClickListener((v) -> {
            this.startRoll(false);
        });
        this.numsText = findViewById(R.id.tv_nums);
        this.longZhuNumText = findViewById(R.id.tv_longzhunum);

        rankText = findViewById(R.id.tv_rank);
        rankText.setOnClickListener(this::onRankClick);
        // The label is underlined by rendering the HTML u tag through Html.fromHtml.
        String str = "<u>排行榜</u>";
        rankText.setText(Html.fromHtml(str));

        lockLayout0 = findViewById(R.id.include_suo0);
        lockLayout1 = findViewById(R.id.include_suo1);

        this.marqueeView = findViewById(R.id.mqv);

        FrameLayout fl_noTouch = findViewById(R.id.fl_notouch);
        // A click listener also makes the layer clickable, so taps on it are consumed here and
        // only logged.
        fl_noTouch.setOnClickListener((view) -> {
            Log.d("LongZhuZhuanPanDialog","flNoTouch");
        });


        // Four slots, of which reel tags 0 to 2 are used.
        smoothScrollers = new LinearSmoothScroller[4];
        for (int i = 0; i < 3; i++) {
            scrollStates[i] = 0;
        }
        for (int i = 0; i < 3; i++) {
            targetPositions[i] = 0;
        }
        this.recyclerView1 = findViewById(R.id.recycler_1);
        this.recyclerView1.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter1 = new HaoYunJiaBeiAdapter(this.dialogContext, this.recyclerView1, new HaoYunJiaBeiAdapterBean());
        this.recyclerView1.setAdapter(this.adapter1);
        // Each reel gets a listener that returns true for every touch. The user therefore cannot
        // drag the reels; only code scrolls them.
        this.recyclerView1.setOnTouchListener(SwallowTouchListener.INSTANCE);
        // The tag is the reel index that onReelScrollStateChanged uses to pick the reel's slot in
        // every per-reel array.
        this.recyclerView1.setTag(0);

        // Each reel's state changes feed the same handler, which tells the reels apart by their
        // tag.
        this.recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onReelScrollStateChanged(recyclerView, newState);
            }
        });

        this.recyclerView2 = findViewById(R.id.recycler_2);
        this.recyclerView2.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter2 = new HaoYunJiaBeiAdapter(this.dialogContext, this.recyclerView1, new HaoYunJiaBeiAdapterBean());
        this.recyclerView2.setAdapter(this.adapter2);
        this.recyclerView2.setTag(1);
        this.recyclerView2.setOnTouchListener(ItemTouchBlocker.INSTANCE);

        this.recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onReelScrollStateChanged(recyclerView, newState);
            }
        });

        this.recyclerView3 = findViewById(R.id.recycler_3);
        this.recyclerView3.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter3 = new HaoYunJiaBeiAdapter(this.dialogContext, this.recyclerView3, new HaoYunJiaBeiAdapterBean());
        this.recyclerView3.setAdapter(this.adapter3);
        this.recyclerView3.setTag(2);
        this.recyclerView3.setOnTouchListener(ScrollSwallowListener.INSTANCE);

        this.recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onReelScrollStateChanged(recyclerView, newState);
            }
        });

        recyclerViews[0] = this.recyclerView1;
        recyclerViews[1] = this.recyclerView2;
        recyclerViews[2] = this.recyclerView3;

        this.betaText = findViewById(R.id.tv_beishu);

        ArrayList<HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean> tempnumlist = new ArrayList<>();
        int i;
        // Builds ten items with digits 0 to 9, so an adapter position equals the digit shown
        // there; i % 10 equals i within this range.
        for (i = 0; i < 10; ++i) {
            HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean numsBean = new HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean();
            numsBean.setNum(i % 10);
            tempnumlist.add(numsBean);
        }
        // All three adapters share this one list instance.
        this.adapter1.dataLists = tempnumlist;
        this.adapter1.notifyDataSetChanged();
        this.adapter2.dataLists = tempnumlist;
        this.adapter2.notifyDataSetChanged();
        this.adapter3.dataLists = tempnumlist;
        this.adapter3.notifyDataSetChanged();

        // Requests the machine data for this user and machine. HaoYunJiaBeiCallback applies the
        // reply.
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdTo(body, "user_id");
        body.add("machine_id", machineId);
        ApiUtil.getTtlApi().longZhuZhuanPan(body.toJson()).enqueue(new HaoYunJiaBeiCallback(LongZhuZhuanPanDialog.this));
        this.betaText.setText(UiHelper.newBuilderOf("x").append(remainingTimes).toString());
        // Shows the current counter as soon as the views exist, before any reply arrives.
        this.updateLongZhuNum();
    }

    /**
     * Drops the reference GameActivity holds to this dialog before dismissing. closeCallback is set
     * only by GameActivity, which is then the dialog's context.
     */
    public void onCloseClick(View view) {
        if(closeCallback!=null){
            ((GameActivity) dialogContext).machineDialog = null;
        }
        this.dismiss();
    }
    /**
     * The rules are only available once data has loaded, because the rule text comes from it.
     */
    public void onRuleClick(View view) {
        if (this.data != null) {
            LuckyTreeRuleDialog luckyTreeRuleDialog = new LuckyTreeRuleDialog(this.dialogContext, this.data.getRuleText());
            luckyTreeRuleDialog.show();
        }
    }
    /**
     * Resolves the target activity class by name and passes the skip URL as the "data" extra.
     */
    public void onRankClick(View view) {
        if (this.data == null) {
            return;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this.dialogContext, clazz);
        intent.putExtra("data", this.data.getSkipUrl());
        this.dialogContext.startActivity(intent);
    }
    /**
     * Only the last reel (index 2) landing leads anywhere: if the roll reply set rollBean,
     * RewardShowTask is posted 500 ms later on the main thread. Reels 0 and 1 landing is only
     * logged.
     */
    public void tryOpenGxhd(int i) {
        if (i == 2) {
            Log.d("HaoYunJiaBeiDialog","openGxhd0");
            if (this.rollBean != null) {
                Log.d("HaoYunJiaBeiDialog","openGxhd1");
                new Handler(Looper.getMainLooper()).postDelayed(new RewardShowTask(this), 500L);
            }
        }
    }
    /**
     * The scroller argument is not passed on. The delayed task always hands smoothScroll null, so
     * each call builds a new SpeedScaledScroller at speed 60 and records it in
     * smoothScrollers[index].
     */
    public void scheduleScroll(RecyclerView recyclerView, LinearSmoothScroller scroller, int delay, int position, int index) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroll(LongZhuZhuanPanDialog.this, recyclerView, null, 60.0F, position, index);
            }
        }, delay);
    }
    /**
     * With a scroller, it retargets and restarts that scroller. Without one, it creates a
     * SpeedScaledScroller and stores it at scrollerIndex. A reel without a layout manager is left
     * alone, and a null dialog throws NullPointerException.
     */
    public static void smoothScroll(LongZhuZhuanPanDialog context, RecyclerView recyclerView, LinearSmoothScroller scroller, float speed, int targetPos, int scrollerIndex) {
        if (context == null) throw null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (scroller != null) {
                scroller.setTargetPosition(targetPos);
                layoutManager.startSmoothScroll(scroller);
            } else {
                SpeedScaledScroller scaledScroller = new SpeedScaledScroller(context, recyclerView.getContext(), speed);
                scaledScroller.setTargetPosition(targetPos);
                layoutManager.startSmoothScroll(scaledScroller);
                context.smoothScrollers[scrollerIndex] = scaledScroller;
            }
        }
    }
    /**
     * isNew delays the first reel by 200 ms instead of starting it at once.
     */
    public void startRoll(boolean isNew) {
        if (data == null) {
            return;
        }
        // Cleared so that tryOpenGxhd cannot act on the previous roll's result before this roll's
        // reply arrives.
        rollBean = null;
        drawButton.setEnabled(false);
        if (isNew) {
            scrollOffset = 200;
        } else {
            scrollOffset = 0;
        }
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdTo(body, "user_id");
        body.add("machine_id", machineId);

        ApiUtil.getTtlApi().longZhuZhuanPanRoll(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onFailure(String message, String code) {
                AppUtils.showToast(dialogContext, message);
                drawButton.setEnabled(true);
            }
            @Override
            public void onSuccess(Object result, String message) {
                HaoYunJiaBeiRollBean toRelease = (HaoYunJiaBeiRollBean)result;
                if (toRelease != null) {
                    rollBean = toRelease;
                    if (soundPool != null) {
                        // The spin sound plays once per successful roll, and only while a pool
                        // exists.
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                    Log.d("HaoYunJiaBeiDialog","roll");
                    drawButton.setEnabled(false);
                    // Clears every per-reel phase, target and ready flag, so a reel left over from
                    // the previous roll restarts at phase 0.
                    for (int i = 0; i < 3; i++) scrollStates[i] = 0;
                    for (int i = 0; i < 3; i++) targetPositions[i] = 0;
                    for (int i = 0; i < 3; i++) columnReady[i] = false;
                    targetPositions[0] = rollBean.getHundredsDigit();
                    targetPositions[1] = rollBean.getTensDigit();
                    targetPositions[2] = rollBean.getOnesDigit();
                    // Each running scroll is stopped and every reel snaps to the top, so every
                    // spin runs from position 0 to 9.
                    recyclerView1.stopScroll();
                    recyclerView2.stopScroll();
                    recyclerView3.stopScroll();
                    recyclerView1.scrollToPosition(0);
                    recyclerView2.scrollToPosition(0);
                    recyclerView3.scrollToPosition(0);
                    // The hundreds reel spins only when its digit is unlocked. Otherwise
                    // columnReady[0] stays false, so the tens reel heads for its target after one
                    // cycle. Starts are staggered by 100 ms: with isNew false and status 1 the
                    // reels start at 0, 100 and 200 ms; with status 0 the tens and ones reels
                    // start at 0 and 100 ms.
                    if (data.getHundredsDigit().getStatus() == 1) {
                        columnReady[0] = true;
                        scheduleScroll(recyclerView1, null, scrollOffset,9, 0);
                        scrollOffset += 100;
                    }
                    columnReady[1] = true;
                    scheduleScroll(recyclerView2, null, scrollOffset, 9,1);
                    scrollOffset += 100;
                    columnReady[2] = true;
                    scheduleScroll(recyclerView3, null, scrollOffset, 9,2);
                    scrollOffset += 100;
                } else {
                    // An empty reply ends the roll, so the button is enabled again.
                    drawButton.setEnabled(true);
                }
            }
        });
    }
    /**
     * Refreshes the counter, then rolls only when the draw button is enabled (no roll pending) and
     * the counter has reached the requirement. For example, 5/5 rolls and 4/5 does not.
     */
    public void updateAndDraw() {
        updateLongZhuNum();
        if (drawButton.isEnabled() && AppState.longZhuNum >= AppState.longZhuNeeded) {
            startRoll(false);
        }
    }
    public void updateLongZhuNum() {
        // For example, 3 collected out of 5 needed shows "3/5".
        this.longZhuNumText.setText(AppState.longZhuNum + "/" + AppState.longZhuNeeded);
    }
    /**
     * Installed on the tens reel. The three listener classes all delegate to methods that return
     * true.
     */
    static class ItemTouchBlocker implements View.OnTouchListener {
        public static final ItemTouchBlocker INSTANCE = new ItemTouchBlocker();
        public ItemTouchBlocker() {}
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return ignoreTouchTwo(v, event);
        }
    }
    /**
     * Installed on the ones reel.
     */
    static class ScrollSwallowListener implements View.OnTouchListener {
        public static final ScrollSwallowListener INSTANCE = new ScrollSwallowListener();
        public ScrollSwallowListener() {}
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return ignoreTouchThree(v, event);
        }
    }
    /**
     * Installed on the hundreds reel.
     */
    static class SwallowTouchListener implements View.OnTouchListener {
        public static final SwallowTouchListener INSTANCE = new SwallowTouchListener();
        public SwallowTouchListener() {}
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return ignoreTouchOne(v, event);
        }
    }
    // Reel states: 0 restarts from the top; 1 keeps spinning while the previous reel spins,
    // otherwise heads for the target digit; 2 corrects the final position.
    public void onReelScrollStateChanged(RecyclerView recyclerView, int scrollState) {

        // Only the transition to idle (state 0) is handled. Dragging and settling changes fall
        // through.
        boolean isScrolling = scrollState != 0;
        int index = (Integer) recyclerView.getTag();
        if (!isScrolling) {
            // A reel counts as landed when its target digit is the bottom visible item.
            int visiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The reel has just finished a spin down to 9. It scrolls back to the top 30 ms later
            // and moves to phase 1.
            if (scrollStates[index] == 0) {
                scrollStates[index] = 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroll(LongZhuZhuanPanDialog.this, recyclerView, smoothScrollers[index], 60.0F, 0, index);
                    }
                }, 30L);
            } else if (scrollStates[index] == 1) {
                // The hundreds reel has no previous reel (prevIndex is -1), so it always goes on
                // to land. The tens reel follows columnReady[0] and the ones reel follows
                // columnReady[1]. While the previous reel is still moving, this reel drops to
                // phase 0 and spins to 9 again, so it keeps cycling.
                int prevIndex = index - 1;
                if (prevIndex >= 0 && prevIndex < 3 && columnReady[prevIndex]) {
                    scrollStates[index] = 0;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int targetPos = 9;
                            if (index == 3) {
                                targetPos = data.getSpecialDigitList().size() - 1;
                            }
                            smoothScroll(LongZhuZhuanPanDialog.this, recyclerView, smoothScrollers[index], 60.0F, targetPos, index);
                        }
                    }, 30L);
                } else {
                    // On target, the reel clears its ready flag, which lets the next reel stop
                    // cycling. Off target, it scrolls to the target and checks again at the next
                    // idle.
                    scrollStates[index] = 2;
                    if (targetPositions[index] == visiblePosition) {
                        Log.d("HaoYunJiaBeiDialog","checkOpenGxhd");
                        columnReady[index] = false;
                        tryOpenGxhd(index);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smoothScroll(LongZhuZhuanPanDialog.this, recyclerView, smoothScrollers[index], 60.0F, targetPositions[index], index);
                            }
                        }, 30L);
                    }
                }
            } else {
                // Phase 2 resets to 0 either way. A reel that settled off target is sent to the
                // target again; one that is on target lands here.
                scrollStates[index] = 0;
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() != targetPositions[index]) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothScroll(LongZhuZhuanPanDialog.this, recyclerView, smoothScrollers[index], 60.0F, targetPositions[index], index);
                        }
                    }, 30L);
                } else {
                    columnReady[index] = false;
                    tryOpenGxhd(index);
                }
            }
        }
    }
    /**
     * Returns true for every touch, so the event is consumed. ignoreTouchThree and ignoreTouchOne
     * behave the same way.
     */
    public static boolean ignoreTouchTwo(View v, MotionEvent event) {
        return true;
    }

    public static boolean ignoreTouchThree(View v, MotionEvent event) {
        return true;
    }

    public static boolean ignoreTouchOne(View v, MotionEvent event) {
        return true;
    }
}
