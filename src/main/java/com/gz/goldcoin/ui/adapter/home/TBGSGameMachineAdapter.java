/*
 * Binds one card per machine group in a RecyclerView list and lets the user cancel a collected
 * group over the network. bindData drives each card. It resets the card's seat views with clearUi,
 * styles the frame with resetBaoJiBg and resetFLower, then walks the seat map to show avatars and
 * states and to pick one machine id for the card's tap target. mGroupType, set by the
 * constructors, selects both the item layout and the styling branches, so those must agree.
 * mMachinedata is overwritten on every bind and is read later in the same bind.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.EmptyBean;
import com.example.bean.GameMachineBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.index.IndexUserAdapter;

import java.util.List;

import app.config.DensityUtil;
import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.config.EventType;

import org.greenrobot.eventbus.EventBus;

/**
 * Both seat views and the card background report taps through the inherited onOtherClickListener.
 * Each passes the machine id string stored in the tapped view's tag.
 */
public class TBGSGameMachineAdapter extends AdapterListeners<GameMachineBean.GameMachineData> {

    /**
     * Group types "1" and "2" take the same layout and styling paths; any other value takes the jj
     * path. Its equals calls assume it is non-null.
     */
    public String mGroupType = "";

    /**
     * Same as the four-argument constructor except that isCollect stays false.
     */
    public TBGSGameMachineAdapter(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> data, String groupType) {
        super(recyclerView, data);
        mGroupType = groupType;
    }

    /**
     * Holders are recycled, and bindData only touches seats that have an entry in the seat map.
     * This reset of slots 0 to 7 must therefore run before the seat loop, or a previous item's
     * avatars would remain. Views are found by building names such as "user3", and each one is
     * null-checked so layouts with fewer seats still work.
     */
    public void clearUi(ItemViewHolder holder) {
        for (int i = 0; i < 8; i++) {
            // 操作座位隐藏ui
            ConstraintLayout user = holder.getView(getContext().getResources().getIdentifier("user" + i, "id", getContext().getPackageName()));
            if (user != null) {
                user.setVisibility(View.GONE);
            }
            ImageView chirBg = holder.getView(getContext().getResources().getIdentifier("iv_chairBg" + i, "id", getContext().getPackageName()));
            if (chirBg != null) {
                chirBg.setVisibility(View.VISIBLE);
            }
            NetWorkImageView image = holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + i, "id", getContext().getPackageName()));
            if (image != null) {
                image.setVisibility(View.GONE);
            }
            NetWorkImageView frameImg = holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + i, "id", getContext().getPackageName()));
            if (frameImg != null) {
                frameImg.setVisibility(View.GONE);
            }
            // Only style "1" layouts have the idle label and tip icon, so they are reset to the
            // "空闲中" text and the kx tip only in that style.
            if (AppUtil.getStyle().equals("1")) {
                TextView textView = holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                if (textView != null) {
                    textView.setText("空闲中");
                    textView.setTextColor(Color.parseColor("#79ff85"));
                }
                ImageView right = holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + i, "id", getContext().getPackageName()));
                if (right != null) {
                    right.setImageResource(R.mipmap.comp_common_kx);
                    right.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isCollect = false;

    /**
     * Reads the user id from UserManager, so a logged-in user's info must be present. The same
     * FrameReFresh event is posted on success and on failure, so listeners reload the list
     * whatever the server answered.
     */
    public void concelCollect(String machineGroupNum) {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        body.add("machine_group_num", machineGroupNum);
        ApiUtil.getTtlApi().cancelCollectMachine(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {

            @Override
            public void onFailure(String msg, String code) {
                // 取消收藏
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));
            }

            @Override
            public void onSuccess(EmptyBean data, String message) {
                // 取消收藏
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));
            }
        });
    }

    /**
     * True only when getMachine_types() equals "9019".
     */
    public boolean isShuangXiangPaoType(GameMachineBean.GameMachineData data) {
        return data.getMachine_types().equals("9019");
    }

    /**
     * Groups "1" and "2" share one pair of frames, where true picks frame_tbjlb_bj and false picks
     * frame_tbjlb_tbj. Other groups pick jj for false and bj for true. bindData first calls this
     * with false, then with true when a seat's state is "3".
     */
    public void resetBaoJiBg(final ItemViewHolder holder, GameMachineBean.GameMachineData data, boolean isOldPeople) {
        FrameLayout layout = holder.getView(R.id.table_layout);
        if (mGroupType.equals("2")) {
            layout.setBackgroundResource(isOldPeople ? R.mipmap.frame_tbjlb_bj : R.mipmap.frame_tbjlb_tbj);
        } else if (mGroupType.equals("1")) {
            layout.setBackgroundResource(isOldPeople ? R.mipmap.frame_tbjlb_bj : R.mipmap.frame_tbjlb_tbj);
        } else {
            layout.setBackgroundResource(!isOldPeople ? R.mipmap.frame_jjlb_jj : R.mipmap.frame_jjlb_bj);
        }
    }

    /**
     * Places side ornaments by list position; data is not read.
     */
    public void resetFLower(final ItemViewHolder holder, GameMachineBean.GameMachineData data, int position) {
        if (mGroupType.equals("2")) {
            if (holder.getView(R.id.fl_left) == null || holder.getView(R.id.fl_right) == null)
                return;
            // Both sides are hidden first so a recycled holder does not keep an ornament from an
            // earlier position.
            holder.getView(R.id.fl_left).setVisibility(View.GONE);
            holder.getView(R.id.fl_right).setVisibility(View.GONE);
            int[] ints = {R.mipmap.comp_tbjlb_zs_left0, R.mipmap.comp_tbjlb_zs_left1, R.mipmap.comp_tbjlb_zs_left2, R.mipmap.comp_tbjlb_zs_left3, R.mipmap.comp_tbjlb_zs_left4, R.mipmap.comp_tbjlb_zs_left5, R.mipmap.comp_tbjlb_zs_left6};
            int[] ints1 = {R.mipmap.comp_tbjlb_zs_right0, R.mipmap.comp_tbjlb_zs_right1, R.mipmap.comp_tbjlb_zs_right2, R.mipmap.comp_tbjlb_zs_right3, R.mipmap.comp_tbjlb_zs_right4, R.mipmap.comp_tbjlb_zs_right5};
            // Cycle of five, e.g. position 8 (8 % 5 = 3) shows a left ornament and left-aligns the
            // row, 9 shows a right one, and 10 is centered.
            if (position % 5 == 3) {
                // Math.random() is below 1, so the cast gives 1 to 7 and index - 1 spans exactly
                // the seven entries of ints.
                int index = (int) (Math.random() * 7 + 1);
                holder.getView(R.id.fl_left).setVisibility(View.VISIBLE);
                ImageView imageView = holder.getView(R.id.left_zhuangshi0);
                if (imageView != null) {
                    imageView.setImageResource(ints[index - 1]);
                }
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.START);
            } else if (position % 5 == 4) {
                // Gives 1 to 6, matching the six right-side images in ints1.
                int index = (int) (Math.random() * 6 + 1);
                ImageView imageView = holder.getView(R.id.right_zhuangshi1);
                if (imageView != null) {
                    imageView.setImageResource(ints1[index - 1]);
                }
                holder.getView(R.id.fl_right).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.END);
            } else {
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.CENTER);
            }
        } else if (mGroupType.equals("1")) {
            // Same rules as group "2": a five-position cycle with one random left or right
            // ornament.
            if (holder.getView(R.id.fl_left) == null || holder.getView(R.id.fl_right) == null)
                return;
            holder.getView(R.id.fl_left).setVisibility(View.GONE);
            holder.getView(R.id.fl_right).setVisibility(View.GONE);
            int[] ints = {R.mipmap.comp_tbjlb_zs_left0, R.mipmap.comp_tbjlb_zs_left1, R.mipmap.comp_tbjlb_zs_left2, R.mipmap.comp_tbjlb_zs_left3, R.mipmap.comp_tbjlb_zs_left4, R.mipmap.comp_tbjlb_zs_left5, R.mipmap.comp_tbjlb_zs_left6};
            int[] ints1 = {R.mipmap.comp_tbjlb_zs_right0, R.mipmap.comp_tbjlb_zs_right1, R.mipmap.comp_tbjlb_zs_right2, R.mipmap.comp_tbjlb_zs_right3, R.mipmap.comp_tbjlb_zs_right4, R.mipmap.comp_tbjlb_zs_right5};
            if (position % 5 == 3) {
                int index = (int) (Math.random() * 7 + 1);
                holder.getView(R.id.fl_left).setVisibility(View.VISIBLE);
                ImageView imageView = holder.getView(R.id.left_zhuangshi0);
                if (imageView != null) {
                    imageView.setImageResource(ints[index - 1]);
                }
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.START);
            } else if (position % 5 == 4) {
                int index = (int) (Math.random() * 6 + 1);
                ImageView imageView = holder.getView(R.id.right_zhuangshi1);
                if (imageView != null) {
                    imageView.setImageResource(ints1[index - 1]);
                }
                holder.getView(R.id.fl_right).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.END);
            } else {
                ((LinearLayout) holder.getView(R.id.layout)).setGravity(Gravity.CENTER);
            }
        } else {
            // Only left_zhuangshi0 is checked; the other three ornament views are assumed to exist
            // when it does.
            if (holder.getView(R.id.left_zhuangshi0) == null) return;
            // Picks 1 or 2. Even positions then show one of the two left ornaments and odd
            // positions one of the two right ones, so exactly one of the four is visible.
            int index = (int) (Math.random() * 2 + 1);
            holder.getView(R.id.left_zhuangshi0).setVisibility(View.INVISIBLE);
            holder.getView(R.id.left_zhuangshi1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.right_zhuangshi0).setVisibility(View.INVISIBLE);
            holder.getView(R.id.right_zhuangshi1).setVisibility(View.INVISIBLE);
            View[] views = new View[2];
            if (position % 2 == 0) {
                views[0] = holder.getView(R.id.left_zhuangshi0);
                views[1] = holder.getView(R.id.left_zhuangshi1);
            } else {
                views[0] = holder.getView(R.id.right_zhuangshi0);
                views[1] = holder.getView(R.id.right_zhuangshi1);
            }
            if (views[index - 1] != null) {
                views[index - 1].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Points at the item currently being bound during bindData. Afterwards it refers to whichever
     * card was bound last.
     */
    public GameMachineBean.GameMachineData mMachinedata;

    @Override
    public void bindData(final ItemViewHolder holder, final GameMachineBean.GameMachineData data, int position) {
        mMachinedata = data;
        LinearLayout ll_user = holder.getView(R.id.ll_user);
        LinearLayout game_machine_level = holder.getView(R.id.game_machine_level);
        TextView level = holder.getView(R.id.level);
        // Starts hidden; the watcher block below ends with it hidden as well.
        holder.getView(R.id.more).setVisibility(View.INVISIBLE);
        ImageView iv_close = holder.getView(R.id.iv_close);
        if (iv_close != null) {
            // The group number goes in the tag, so the click handler sends the number from this
            // view's latest bind.
            iv_close.setTag(data.getMachine_group_num());
            // The close button appears only for collected groups. Its icon is reset here because a
            // state-"3" seat in an earlier bind may have switched it.
            iv_close.setVisibility(data.isMachineIsCollect() ? View.VISIBLE : View.GONE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    concelCollect(tag);
                }
            });
            iv_close.setImageResource(R.mipmap.frame_close);
        }

        // Restores the default frame before the seat loop, which may switch to the alternate
        // frame.
        resetBaoJiBg(holder, data, false);
        resetFLower(holder, data, position);
        // Level 0 gets the green style and "无限制". Any other level is formatted, e.g. level 3
        // becomes "限VIP3及以上" in the brown style.
        game_machine_level.setBackgroundResource(data.getMember_level() == 0 ? R.drawable.shape_bottomleft_topright_4dda7e_5_10_bg : R.drawable.shape_bottomleft_topright_6e3307_5_10_bg);
        level.setText(data.getMember_level() == 0 ? "无限制" : String.format("限VIP%d及以上", data.getMember_level()));
        level.setTextColor(Color.parseColor(data.getMember_level() == 0 ? "#134826" : "#6E3307"));
        if (data.getMember_level() == 0) {
            // 没有会员等级显示
            holder.getView(R.id.game_machine_level).setVisibility(View.GONE);
            holder.getView(R.id.level).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.game_machine_level).setVisibility(View.VISIBLE);
            holder.getView(R.id.level).setVisibility(View.VISIBLE);
        }

        // 横幅
        NetWorkImageView iv_hengfu = holder.getView(R.id.iv_hengfu);
        if (iv_hengfu != null) {
            iv_hengfu.setVisibility(View.GONE);
            // The banner shows only when the tag URL is non-null and non-empty.
            if (data.getFirst_user_use_tag() != null && !data.getFirst_user_use_tag().isEmpty()) {
                iv_hengfu.setVisibility(View.VISIBLE);
                iv_hengfu.setImageURI(data.getFirst_user_use_tag());
            }
        }
        // "more" is set visible here only when exactly three watcher images exist, but the block
        // later hides both it and the row.
        if (data.getLookUserImg() != null && data.getLookUserImg().size() > 0) {
            holder.getView(R.id.more).setVisibility(data.getLookUserImg().size() == 3 ? View.VISIBLE : View.INVISIBLE);
            ll_user.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = holder.getView(R.id.rlv_user);
            // Old decorations are removed first; otherwise each re-bind would add another negative
            // offset and the avatars would overlap further.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.setStackFromEnd(true);
            layoutManager.setReverseLayout(true);
            recyclerView.setLayoutManager(layoutManager);
            IndexUserAdapter userAdapter = new IndexUserAdapter(recyclerView, data.getLookUserImg());
            recyclerView.setAdapter(userAdapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // This position shadows the bind position. With three images, items 0 and 1
                    // get a -7dp left offset and item 2 none, so the avatars overlap.
                    int position = parent.getChildLayoutPosition(view);
                    if (position != data.getLookUserImg().size() - 1) {
                        outRect.left = DensityUtil.dpToPx(getContext(), -7.0F);
                    }
                }
            });
            // 目前隐藏
            ll_user.setVisibility(View.INVISIBLE);
            holder.getView(R.id.more).setVisibility(View.INVISIBLE);
        } else {
            ll_user.setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_name, data.getMachine_name());
        // The price is concatenated with an empty string only to make it text.
        holder.setText(R.id.tv_coin, data.getMachine_price() + "");

        // 动态加载背景
        ImageView bg = holder.getView(R.id.iv_bg);
        // Style "1" uses its own placeholder while the logo loads.
        if (AppUtil.getStyle().equals("1")) {
            Glide.with(getContext()).load(data.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz_2).into(bg);
        } else {
            Glide.with(getContext()).load(data.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz).into(bg);
        }
        // 第一个位置 机器id
        String firstId = data.getMachineIdS().get(Integer.toString(1));
        // 清空ui
        clearUi(holder);
        // 绑上位置上的用户头像信息
        String useId = "";
        // useId records the first unoccupied seat that is not in state "0" for machines whose type
        // is not "2". isOk stops later seats from overwriting it.
        boolean isOk = false;
        // Seat keys are 1-based strings mapped to 0-based view names. For example, key "3" gives
        // index 2, the view "user2" and machine id key "3". A non-numeric key makes
        // Integer.valueOf throw, and "first" means first in the map's iteration order.
        for (String pos : data.getSeatUserImg().keySet()) {
            int index = Integer.valueOf(pos) - 1;
            String curId = data.getMachineIdS().get(Integer.toString(index + 1));
            ConstraintLayout user = holder.getView(getContext().getResources().getIdentifier("user" + index, "id", getContext().getPackageName()));
            if (user != null) {
            user.setVisibility(View.VISIBLE);
            // Stores this seat's machine id so the touch handler reports the id from the latest
            // bind.
            user.setTag(data.getMachineIdS().get(Integer.toString(index + 1)));
            // Non-up events return true so the view keeps receiving the gesture and ACTION_UP
            // arrives. On up it reports the seat's id and returns false.
            user.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //手指离开屏幕
                    if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        onOtherClickListener.onOtherClick(holder.itemView, (String) user.getTag());
                        return false;
                    }
                    return true;
                }
            });
            }
            // Reads the seat state from machineZt by the same 1-based key. This bind checks states
            // "0", "3" and "5".
            String useState = data.getMachineZt().get(Integer.toString(index + 1));
            if (AppUtil.getStyle().equals("1")) {
                ImageView bgIv = holder.getView(getContext().getResources().getIdentifier("di" + index, "id", getContext().getPackageName()));
                // State "0" relabels the seat "维护中" with the wx tip. Unlike clearUi, the label
                // view is not null-checked here.
                if ((useState) != null && (useState).equals("0")) {
                    TextView textView = holder.getView(getContext().getResources().getIdentifier("textView" + index, "id", getContext().getPackageName()));
                    textView.setText("维护中");
                    textView.setTextColor(Color.parseColor("#5ff4ff"));
                    ImageView right = holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + index, "id", getContext().getPackageName()));
                    if (right != null)
                        right.setImageResource(R.mipmap.comp_common_wx);
                }
                // One state-"3" seat switches the frame to the alternate variant and swaps the
                // close icon. Later seats do not switch it back within this bind.
                if ((useState) != null && (useState).equals("3")) {
                    resetBaoJiBg(holder, data, true);
                    if (iv_close != null)
                        iv_close.setImageResource(R.mipmap.frame_close1);
                }
            }
            // 对应的位置是否有头像
            if ((data.getSeatUserImg().size() > 0) && data.getSeatUserImg().get(Integer.toString(index + 1)) != null
                    && !data.getSeatUserImg().get(Integer.toString(index + 1)).equals("")) {
                // An occupied seat shows the avatar and hides the label text, chair background and
                // tip icon. The avatar and frame views are used without null checks.
                NetWorkImageView image = holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + index, "id", getContext().getPackageName()));
                image.setVisibility(View.VISIBLE);
                image.loadImage(data.getSeatUserImg().get(Integer.toString(index + 1)), R.mipmap.default_avatar);
                TextView textView = holder.getView(getContext().getResources().getIdentifier("textView" + index, "id", getContext().getPackageName()));
                if (textView != null) {
                    textView.setText("");
                }
                ImageView chirBg = holder.getView(getContext().getResources().getIdentifier("iv_chairBg" + index, "id", getContext().getPackageName()));
                if (chirBg != null) {
                    chirBg.setVisibility(View.INVISIBLE);
                }
                ImageView chirTip = holder.getView(getContext().getResources().getIdentifier("iv_chairTip" + index, "id", getContext().getPackageName()));
                if (chirTip != null) {
                    chirTip.setVisibility(View.INVISIBLE);
                }
                // 添加头像外框
                NetWorkImageView frameView = holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + index, "id", getContext().getPackageName()));
                // The avatar frame stays hidden unless that seat's frame URL is non-empty.
                frameView.setVisibility(View.INVISIBLE);
                if (data.getSeatUserFrameImg().get(Integer.toString(index + 1)) != null && !data.getSeatUserFrameImg().get(Integer.toString(index + 1)).equals("")) {
                    frameView.setImageURI(data.getSeatUserFrameImg().get(Integer.toString(index + 1)));
                    frameView.setVisibility(View.VISIBLE);
                }
            } else if ((useState != null && !useState.equals("0") && !isOk)) { // 按第一个位置可用给useId赋值
                // Reached only for seats without an avatar. Machine type "2" never sets useId
                // because the card then always targets the id under key "1".
                if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                    useId = curId;
                    isOk = true;
                }
            }
            // 获取第一个可用机器的id
            if ((useState != null && !useState.equals("5") && (!useState.equals("0")) && ((firstId != null) && firstId.isEmpty()))) {
                // Requires a state that is neither "5" nor "0", and firstId must still be a
                // non-null empty string. So the first qualifying seat with a non-empty id fixes
                // it, and a null curId ends replacement.
                firstId = curId;
            }
        }
        // 获取对应的机器id，并保存
        String machineId = "";
        // Priority for the tap target. Type "2" uses the id under key "1". Otherwise a non-empty
        // useId wins, e.g. seat 1 occupied and seat 2 free in state "1" gives seat 2's id. Failing
        // that, firstId is used, and it may still be empty or null.
        if (mMachinedata.getMachine_type().equals("2")) {
            // 上分机器直接为第一个机器的id
            machineId = data.getMachineIdS().get(Integer.toString(1));
        } else if (useId != null && !useId.isEmpty()) {
            machineId = useId;
        } else {
            machineId = firstId;
        }
        // 机器id
        ImageView machineIv = holder.getView(R.id.iv_bg);
        machineIv.setTag(machineId);
        // 点击跳转
        machineIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指离开屏幕
                if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    onOtherClickListener.onOtherClick(holder.itemView, (String) machineIv.getTag());
                    return false;
                }
                return true;
            }
        });
        FrameLayout jp_ly = holder.getView(R.id.jp_ly);
        // The jp_ly panel is hidden on every bind.
        if (jp_ly != null)
            jp_ly.setVisibility(View.GONE);
    }

    @Override
    public int getItemLayoutResId(GameMachineBean.GameMachineData data, int viewType) {
        if (mGroupType.equals("2")) {
            return R.layout.ttl_adapter_game_machine_style_tbgs_tbj;
        } else if (mGroupType.equals("1")) {
            return R.layout.ttl_adapter_game_machine_style_tbgs_tbj;
        } else {
            return R.layout.ttl_adapter_game_machine_style_tbgs_jj;
        }
    }

    /**
     * Same as the three-argument constructor but also stores the isCollect flag.
     */
    public TBGSGameMachineAdapter(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> data, String groupType, boolean isCollect) {
        super(recyclerView, data);
        mGroupType = groupType;
        this.isCollect = isCollect;
    }
}
