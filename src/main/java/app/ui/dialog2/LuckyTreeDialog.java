/*
 * Shows the lucky-tree draw: ten reward slots on a ring inside giftContainer, a spin button, the
 * activity period, the remaining draw count and a record list. All data is read from the shared
 * AppState.luckyTreeBean. Requests go through AppState.requestLuckyTree, and results arrive as
 * EventBus HttpEvents, so the dialog registers in onCreate and unregisters in onStop. The first
 * request is sent once layout gives the container a size; startSpin sends the draw request with
 * true. A successful draw plays a gather-and-shrink animation, and LuckyTreeAnimListener then
 * shows the reward and restores the ring.
 */
package app.ui.dialog2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.LuckyTreeBean;
import com.example.event.HttpEvent;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import app.config.AppState;
import app.config.DateUtil;
import app.config.EventType;
import app.ui.adapter.LuckyTreeRecordAdapter;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyTreeDialog extends BaseDialog{
    /**
     * Context passed to the constructor; used for image loading, requests and the hint dialog
     * opened after a draw.
     */
    public Context context10;

    public RecyclerView recyclerView;
    public LuckyTreeRecordAdapter adapter;

    /**
     * Parallel arrays indexed by slot 0 to 9, filled in initView; entry i in each array belongs to
     * the same slot.
     */
    public FrameLayout[] rewardLayouts = new FrameLayout[10];
    public NetWorkImageView[] rewardIcons = new NetWorkImageView[10];
    public TextView[] rewardCounts = new TextView[10];
    public ImageView[] rewardSelects = new ImageView[10];

    public FrameLayout giftContainer = null;
    public ImageView closeButton = null;
    public TextView spinButton = null;

    public TextView timeText = null;
    public TextView remainingText = null;

    /**
     * True from startSpin until the draw animation ends or a RewardLuckyTreeFail event arrives;
     * while true, further spin clicks send no request.
     */
    public boolean spinning = false;

    /**
     * Called after the dialog closes when the spin button is pressed with no draws left.
     */
    public OnFinishListener finishListener = null;

    /**
     * 功能：初始化幸运树弹窗
     * 作用：保存上下文供后续加载图片与请求数据使用。
     */
    public LuckyTreeDialog(Context context){
        super(context);
        context10 = context;
    }

    /**
     * Copies AppState.luckyTreeBean into the views and does nothing while the bean or its reward
     * list is null. initView must have run first, since timeText, remainingText, spinButton and
     * adapter are used without null checks.
     */
    public void refreshView(){
        if(AppState.luckyTreeBean != null && AppState.luckyTreeBean.getRewardList() != null){
            // refresh reward info
            for(int i = 0; i < AppState.luckyTreeBean.getRewardList().size(); i++){
                LuckyTreeBean.LuckyTreeRewardData rewardData = AppState.luckyTreeBean.getRewardList().get(i);
                if(rewardIcons[i] != null){
                    this.rewardIcons[i].loadImage(context10, rewardData.getRewardIcon(), 0);
                }
                if(rewardCounts[i] != null){
                    this.rewardCounts[i]
                            .setText(UiHelper.newBuilderOf("x").append(rewardData.getRewardNum()).toString());
                }
                if(rewardSelects[i] != null){
                    // Any rewardDrawn value other than "0" shows the slot's selection mark.
                    this.rewardSelects[i].setVisibility(rewardData.getRewardDrawn().equals("0") ? View.INVISIBLE : View.VISIBLE);
                }
            }
            timeText
                    .setText(UiHelper.newBuilderOf("活动时间:")
                            .append(DateUtil.formatTime(AppState.luckyTreeBean.getStartTime())).append(" 至 ")
                            .append(DateUtil.formatTime(AppState.luckyTreeBean.getEndTime())).toString());
            remainingText
                    .setText(UiHelper.newBuilderOf("今天剩余抽奖次数:").append(AppState.luckyTreeBean.getSpinTimes())
                            .toString());

            // refresh button text
            if(AppState.luckyTreeBean != null && AppState.luckyTreeBean.getSpinTimes() != null){
                // Uses the same test as onSpinClick: a non-empty count other than "0" shows GO,
                // and anything else shows 去充值.
                if(!AppState.luckyTreeBean.getSpinTimes().isEmpty()
                        && !AppState.luckyTreeBean.getSpinTimes().equals("0")){
                    this.spinButton.setText("GO");
                }else{
                    this.spinButton.setText("去充值");
                }
            }

            // refresh record recyclerview
            adapter.dataLists = AppState.luckyTreeBean.getRecordList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Places the ten slots evenly on a circle centred in giftContainer, with a radius of 0.8 times
     * half its height, so the container must already be measured. Slot i sits at 90 degrees plus
     * (i+1) times 36, and y is subtracted because screen y grows downward. For example, a 600x500
     * container gives centre (300, 250), radius 200, and slot 9 at 450 degrees, which is (300, 50)
     * before centring. setX, setY and scale 1 also undo the spin animation's translation and
     * shrink.
     */
    public void layoutRewardItems(){
        // getWidth and getHeight are ints, so the halving is integer division before the float
        // conversion.
        float centerx = giftContainer.getWidth() / 2;
        float centery = giftContainer.getHeight() / 2;
        float radius = (float)(giftContainer.getHeight() / 2 * 0.8);
        Log.d("playSpinAction=",
                UiHelper.newBuilderOf("|Width").append(giftContainer.getWidth()).append("|Height")
                        .append(giftContainer.getHeight()).append("|X").append(giftContainer.getX()).append("|Y")
                        .append(giftContainer.getY()).toString());
        Log.d("playSpinAction111=", "|X" + findViewById(R.id.imageView2).getX() + "|Y"
                + findViewById(R.id.imageView2).getY());
        // Layout rewardLayouts in a circle inside giftContainer
        for(int i = 0; i < 10; i++){
            // angle for each item
            double angle2 = Math.PI / 2 + (i + 1) * (Math.PI * 2.0 / 10);
            // Slot 0's size centres every slot, so all slots are expected to share one size.
            int xPos = (int)(centerx + Math.cos(angle2) * radius) - rewardLayouts[0].getWidth() / 2;
            int yPos = (int)(centery - Math.sin(angle2) * radius) - rewardLayouts[0].getHeight() / 2;
            rewardLayouts[i].setX(xPos);
            rewardLayouts[i].setScaleX(1f);
            rewardLayouts[i].setY(yPos);
            rewardLayouts[i].setScaleY(1f);
        }
    }

    public void onCloseClick(View v){
        dismiss();
    }

    /**
     * With draws left this starts a spin; with none it closes the dialog and then calls
     * finishListener. Nothing happens while the bean or its count is null.
     */
    public void onSpinClick(View v){
        if(AppState.luckyTreeBean != null && AppState.luckyTreeBean.getSpinTimes() != null){
            if(!AppState.luckyTreeBean.getSpinTimes().isEmpty()
                    && !AppState.luckyTreeBean.getSpinTimes().equals("0")){
                startSpin();
            }else{
                dismiss();
                if(finishListener != null){
                    finishListener.execute();
                }
            }
        }
    }

    /**
     * Returns at once during a running spin. Otherwise it marks the spin and resets the ring so
     * the animation starts from ring positions at scale 1. It then sends the draw request.
     */
    public void startSpin(){
        if(spinning){
            return;
        }
        spinning = true;
        layoutRewardItems();
        AppState.requestLuckyTree(context10, true);
    }

    @Override
    public int initLayoutId(){
        // m_ori comes from BaseDialog; the value 1 picks ttl_dialog_luckytree, and any other value
        // picks the _wsy layout.
        return m_ori == 1 ? R.layout.ttl_dialog_luckytree
                : R.layout.ttl_dialog_luckytree_wsy;
    }

    @Override
    public void initView(){
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseClick);

        spinButton = findViewById(R.id.spinButton);
        spinButton.setOnClickListener(this::onSpinClick);

        timeText = findViewById(R.id.tv_time);
        remainingText = findViewById(R.id.remainingTimes);

        giftContainer = findViewById(R.id.giftContainer);

        // Slot ids are resolved by name at runtime with getIdentifier, from a prefix and the index
        // i.
        for(int i = 0; i < 10; i++){
            rewardLayouts[i] = findViewById(
                    this.getContext().getResources().getIdentifier(UiHelper.concatStringInt("itemly", i), "id",
                            this.getContext().getPackageName()));
            rewardIcons[i] = findViewById(this.getContext().getResources().getIdentifier(
                    UiHelper.concatStringInt("gift", i), "id",
                    this.getContext().getPackageName()));
            rewardCounts[i] = findViewById(this.getContext().getResources().getIdentifier(
                    UiHelper.concatStringInt("tv_num", i), "id",
                    this.getContext().getPackageName()));
            rewardSelects[i] = findViewById(this.getContext().getResources().getIdentifier(
                    UiHelper.concatStringInt("iv_select", i), "id",
                    this.getContext().getPackageName()));
        }

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty bean, and refreshView later replaces its data list.
        adapter = new LuckyTreeRecordAdapter(context10, recyclerView, new LuckyTreeBean());
        recyclerView.setAdapter(adapter);

        // 获取布局完成后的尺寸与位置
        giftContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                // 功能：移除监听器
                // 作用：防止 onGlobalLayout 回调被多次触发
                giftContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 按 giftContainer 的尺寸排列奖励项
                layoutRewardItems();

                // fetch luckytree
                AppState.requestLuckyTree(context10, false);
            }
        });
        // Fills the views from any bean AppState already holds, before the new request returns.
        refreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. For RewardLuckyTree, every slot grows to 1.1 over 300 ms. After 350
     * ms it moves toward the container centre while shrinking from 1.5 to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent httpEvent){
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(httpEvent.getStatus()).toString());
        if(httpEvent.getStatus() == EventType.RefreshLuckyTree.getIndex()){
            refreshView();
        }else if(httpEvent.getStatus() == EventType.RewardLuckyTree.getIndex()){
            float centerx = giftContainer.getWidth() / 2;
            float centery = giftContainer.getHeight() / 2;
            for(int i = 0; i < rewardLayouts.length; i++){
                FrameLayout layout = rewardLayouts[i];
                ObjectAnimator s1 = ObjectAnimator.ofFloat(layout, "scaleX", 1f, 1.1f);
                ObjectAnimator s2 = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 1.1f);
                s1.setDuration(300L);
                s2.setDuration(300L);
                // The target translation comes from the slot's current X and Y and the container
                // centre, offset by half of slot 0's size.
                ObjectAnimator t1 = ObjectAnimator.ofFloat(layout, "translationX",
                        -layout.getX() - rewardLayouts[0].getWidth() / 2 + centerx);
                ObjectAnimator t2 = ObjectAnimator.ofFloat(layout, "translationY",
                        -layout.getY() - rewardLayouts[0].getHeight() / 2 + centery);
                ObjectAnimator s3 = ObjectAnimator.ofFloat(layout, "scaleX", 1.5f, 0f);
                ObjectAnimator s4 = ObjectAnimator.ofFloat(layout, "scaleY", 1.5f, 0f);
                // Only one slot gets the listener, so the end handler runs once per spin.
                if(i == rewardLayouts.length - 1){
                    s4.addListener(new LuckyTreeAnimListener(LuckyTreeDialog.this));
                }
                t1.setStartDelay(350L);
                t2.setStartDelay(350L);
                s3.setStartDelay(350L);
                s4.setStartDelay(350L);
                s1.start();
                s2.start();
                t1.start();
                t2.start();
                s3.start();
                s4.start();
            }
        }else if(httpEvent.getStatus() == EventType.RewardLuckyTreeFail.getIndex()){
            // A failed draw only allows spinning again; the ring is left as it is.
            spinning = false;
        }
    }

    /**
     * 功能：停止事件订阅
     */
    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public interface OnFinishListener{
        void execute();
    }
}
