/*
 * Binds game-machine rows into a RecyclerView list. It picks an item layout from the global style
 * and the group type, then fills in the name, price, background image, VIP-level badge, spectator
 * avatars and up to eight seat slots. bindData stores the current item in mMachinedata before
 * calling clearUi, because clearUi and the seat loop read that field to decide whether seat labels
 * carry a "1P"-style suffix. Seat views are found at runtime by name ("user0", "textView0" and so
 * on), so a layout without a given id skips that slot. Touches on a seat or on the background
 * report a machine id through onOtherClickListener, and the close icon calls concelCollect for the
 * row's group number.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.graphics.Color;
import android.graphics.Rect;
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
import com.example.bean.GameMachineBean.GameMachineData;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.index.IndexUserAdapter;

import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.config.AppState;
import app.config.EventType;
import app.ui.util.ToastUtil;
import app.config.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class GameMachineAdapter extends AdapterListeners<GameMachineData> {

    /**
     * Item most recently passed to bindData; clearUi reads it, so bindData assigns it before
     * clearing the holder.
     */
    public GameMachineData mMachinedata;
    /**
     * Group type supplied by the caller; under style "1", values "1" and "2" select the alternate
     * layout and make isTbjType return true.
     */
    public String mGroupType = "";
    public boolean isCollect = false;



    public GameMachineAdapter(RecyclerView view, List<GameMachineData> list, String GroupType) {
        super(view, list);
        this.mGroupType = GroupType;
    }

    public GameMachineAdapter(RecyclerView view, List<GameMachineData> list, String GroupType,boolean collect) {
        super(view, list);
        this.mGroupType = GroupType;
        this.isCollect = collect;
    }

    @Override
    public int getItemLayoutResId(GameMachineData item, int position) {
        // Style "0" and any unrecognised style fall back to the default layout. Only style "1"
        // looks at mGroupType, where "1" and "2" share one layout, the same cases isTbjType
        // reports as true.
        if (AppUtil.getStyle().equals("0")) {
            return R.layout.ttl_adapter_game_machine;
        } else if (AppUtil.getStyle().equals("1")) {

            if (mGroupType.equals("2")) {
                return R.layout.ttl_adapter_game_dralelor_machine_style2;
            } else if (mGroupType.equals("1")) {
                return R.layout.ttl_adapter_game_dralelor_machine_style2;
            } else {
                return R.layout.ttl_adapter_game_machine_style2;
            }
        } else {
            return R.layout.ttl_adapter_game_machine;
        }
    }

    /**
     * Resets all eight slots (indices 0 to 7) so a recycled holder shows no seat, avatar or frame
     * from an earlier row; bindData then re-shows only the seats present in the item. Under style
     * "1" each label goes back to the idle text in green, with a 1-based suffix such as "2P" for
     * index 1 unless the bound machine type is "2".
     */
    public void clearUi(ItemViewHolder holder) {
        for (int i = 0; i < 8; i++) {
            // getIdentifier resolves the id by name at runtime; the null check lets layouts with
            // fewer slots skip the missing ones.
            ConstraintLayout item = holder.getView(getContext().getResources().getIdentifier("user" + i, "id", getContext().getPackageName()));
            if (item != null) {
                item.setVisibility(View.GONE);
            }
            NetWorkImageView netWorkImageView = holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + i, "id", getContext().getPackageName()));
            if(netWorkImageView!=null){
                netWorkImageView.setVisibility(View.GONE);
            }
            NetWorkImageView netWorkFrameView = holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + i, "id", getContext().getPackageName()));
            if(netWorkFrameView!=null){
                netWorkFrameView.setVisibility(View.GONE);
            }
            if (AppUtil.getStyle().equals("1")) {
                TextView textView = holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                if (textView != null) {
                    if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                        textView.setText(new StringBuilder("空闲中").append(i + 1).append("P"));
                    } else {
                        textView.setText("空闲中");
                    }
                    textView.setTextColor(Color.parseColor("#3fbe78"));
                }
            }
        }
    }

    /**
     * Sends the current user's id and the group number to cancelCollectMachine. Success and
     * failure both post a FrameReFresh event and toast the server message on the current activity,
     * so listeners reload whatever the outcome.
     */
    public void concelCollect(String groupNum) {
        HttpBody httpBody = HttpBody.getBody();
        httpBody.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        httpBody.add("machine_group_num", groupNum);
        ApiUtil.getTtlApi().cancelCollectMachine(httpBody.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data, String message) {
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));
                ToastUtil.show(AppState.currentActivity, message);
            }

            @Override
            public void onFailure(String message, String code) {
                EventBus.getDefault().post(new HttpEvent(EventType.FrameReFresh.getIndex()));
                ToastUtil.show(AppState.currentActivity, message);
            }
        });
    }

    @Override
    public void bindData(ItemViewHolder holder, GameMachineData item, int position) {
        // Must be set before clearUi and the seat loop below, which read it for the machine type.
        mMachinedata = item;
        LinearLayout layout = holder.getView(R.id.layout);
        // The alternate group layouts take the rounded background on table_layout; other layouts
        // take it on the outer layout.
        if (isTbjType(item)) {
            FrameLayout frameLayout = holder.getView(R.id.table_layout);
            if (frameLayout != null) {
                frameLayout.setBackgroundResource(R.drawable.shape_corner_ff292d3f_5_bg);
            }
        } else {
            layout.setBackgroundResource(R.drawable.shape_corner_ff292d3f_5_bg);
        }
        ImageView iv_close = holder.getView(R.id.iv_close);
        if (iv_close != null) {
            // The group number travels on the view tag, so the listener sends this row's number
            // even after the holder is reused.
            iv_close.setTag(item.getMachine_group_num());
            iv_close.setVisibility(item.isMachineIsCollect() ? View.VISIBLE : View.GONE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    concelCollect((String) v.getTag());
                }
            });
        }
        NetWorkImageView iv_hengfu = holder.getView(R.id.iv_hengfu);
        if (iv_hengfu != null) {
            iv_hengfu.setVisibility(View.GONE);
            if (item.getFirst_user_use_tag() != null && !item.getFirst_user_use_tag().isEmpty()) {
                iv_hengfu.setVisibility(View.VISIBLE);
                iv_hengfu.setImageURI(item.getFirst_user_use_tag());
            }
        }

        LinearLayout llUser = holder.getView(R.id.ll_user);
        LinearLayout llGameMachineLevel = holder.getView(R.id.game_machine_level);
        TextView tvGameMachineLevel = holder.getView(R.id.level);
        // Starts hidden and is shown below only when exactly three spectator avatars are present.
        holder.getView(R.id.more).setVisibility(View.INVISIBLE);
        llGameMachineLevel.setBackgroundResource(item.getMember_level() == 0 ? R.drawable.shape_bottomleft_topright_4dda7e_5_10_bg : R.drawable.shape_bottomleft_topright_6e3307_5_10_bg);
        tvGameMachineLevel.setText(item.getMember_level() == 0 ? "无限制" : String.format("限VIP%d及以上", item.getMember_level()));
        tvGameMachineLevel.setTextColor(Color.parseColor(item.getMember_level() == 0 ? "#134826" : "#6E3307"));
        // Level 0 means no restriction and hides the badge; any other level shows it with the
        // level number formatted into the label.
        if (item.getMember_level() == 0) {
            holder.getView(R.id.game_machine_level).setVisibility(View.GONE);
            holder.getView(R.id.level).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.game_machine_level).setVisibility(View.VISIBLE);
            holder.getView(R.id.level).setVisibility(View.VISIBLE);
        }
        if (item.getLookUserImg() != null && item.getLookUserImg().size() > 0) {
            holder.getView(R.id.more).setVisibility(item.getLookUserImg().size() == 3 ? View.VISIBLE : View.INVISIBLE);
            llUser.setVisibility(View.VISIBLE);
            RecyclerView rlv_user = (RecyclerView) holder.getView(R.id.rlv_user);
            // A recycled holder already carries the decoration added on an earlier bind; removing
            // it first keeps the overlap offsets from stacking.
            while (rlv_user.getItemDecorationCount() > 0) {
                rlv_user.removeItemDecorationAt(0);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Reverse layout places position 0 at the end of the horizontal row instead of the
            // start.
            layoutManager.setStackFromEnd(true);
            layoutManager.setReverseLayout(true);
            rlv_user.setLayoutManager(layoutManager);
            IndexUserAdapter userAdapter = new IndexUserAdapter(rlv_user, item.getLookUserImg());
            rlv_user.setAdapter(userAdapter);
            rlv_user.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every avatar except the one at the last adapter position gets a -7dp left
                    // offset, so neighbours overlap. With three avatars, positions 0 and 1 shift
                    // and position 2 does not.
                    if (parent.getChildLayoutPosition(view) != item.getLookUserImg().size() - 1) {
                        outRect.left = DensityUtil.dpToPx(getContext(), -7.0F);
                    }
                }
            });
        } else {
            llUser.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_name, item.getMachine_name());
        holder.setText(R.id.tv_coin, item.getMachine_price() + "");
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        // Style "1" loads the machine detail image and other styles load the logo, each with its
        // own placeholder.
        if (AppUtil.getStyle().equals("1")) {
            Glide.with(getContext()).load(item.getMachine_detail_img()).placeholder(R.mipmap.table_ejjm_zz_2).into(iv_bg);
        } else {
            Glide.with(getContext()).load(item.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz).into(iv_bg);
        }
        // Seat 1's machine id is the starting fallback. If it is an empty string, the loop
        // replaces it with the first seat whose status is neither "0" nor "5"; if it is null, it
        // stays null.
        String firstIdString = item.getMachineIdS().get(Integer.toString(1));
        int coutn = 0;
        String firstIdentifier = "";
        clearUi(holder);
        //记录第一个无人且非维护的座位，点击背景时优先进入该座位
        for (String key : item.getSeatUserImg().keySet()) {
            // Keys are 1-based seat numbers and views are 0-based, so key "3" binds user2,
            // textView2 and so on. A non-numeric key makes Integer.valueOf throw
            // NumberFormatException.
            int seatId = Integer.valueOf(key) - 1;
            String machineId = item.getMachineIdS().get(Integer.toString(seatId + 1));
            ConstraintLayout user = holder.getView(getContext().getResources().getIdentifier("user" + seatId, "id", getContext().getPackageName()));
            if (user != null) {
                user.setVisibility(View.VISIBLE);
                user.setTag(item.getMachineIdS().get(Integer.toString(seatId + 1)));
                // Returning true for DOWN and MOVE consumes the gesture so the UP event reaches
                // this listener; on UP the seat's machine id is reported and false is returned.
                user.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                            onOtherClickListener.onOtherClick(holder.itemView, (String) user.getTag());
                            return false;
                        }
                        return true;
                    }
                });
            }
            String machine_status = item.getMachineZt().get(Integer.toString(seatId + 1));
            if (AppUtil.getStyle().equals("1")) {
                ImageView di = holder.getView(getContext().getResources().getIdentifier("di" + seatId, "id", getContext().getPackageName()));
                if (di != null) {
                    di.setImageResource(R.drawable.shape_corner_973fbe78_8_bg);
                }
                // Status "0" marks the seat as under maintenance: the label turns grey, with a
                // seat suffix unless the machine type is "2", and the base turns grey.
                if (machine_status != null && machine_status.equals("0")) {
                    TextView textView = holder.getView(getContext().getResources().getIdentifier("textView" + seatId, "id", getContext().getPackageName()));
                    if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                        textView.setText(("维护中" + (seatId + 1) + "P"));
                    } else {
                        textView.setText("维护中");
                    }
                    textView.setTextColor(Color.parseColor("#b2b2b2"));
                    if (di != null) {
                        di.setImageResource(R.drawable.shape_corner_97b2b2b2_8_bg);
                    }
                }
                // Status "3" switches the card background to the gradient drawable, on
                // table_layout or on the outer layout by the same rule used at the top of
                // bindData.
                if (machine_status != null && machine_status.equals("3")) {
                    if (isTbjType(item)) {
                        FrameLayout frameLayout = holder.getView(R.id.table_layout);
                        if (frameLayout != null) {
                            frameLayout.setBackgroundResource(R.drawable.shape_corner_ce9e5f_dda17f_f5d69f_8_top_bg);
                        }
                    } else {
                        layout.setBackgroundResource(R.drawable.shape_corner_ce9e5f_dda17f_f5d69f_8_top_bg);
                    }
                }
            }
            // A non-empty avatar URL marks the seat occupied. The frame image starts invisible and
            // is shown only when a non-empty frame URL exists for the same seat.
            if (item.getSeatUserImg().size() > 0 && item.getSeatUserImg().get(Integer.toString(seatId + 1)) != null && !item.getSeatUserImg().get(Integer.toString(seatId + 1)).equals("")) {
                NetWorkImageView netWorkImageView = holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + seatId, "id", getContext().getPackageName()));
                netWorkImageView.setVisibility(View.VISIBLE);
                netWorkImageView.setImageURI(item.getSeatUserImg().get(Integer.toString(seatId + 1)));
                NetWorkImageView netWorkFrameView = holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + seatId, "id", getContext().getPackageName()));
                netWorkFrameView.setVisibility(View.INVISIBLE);
                if (item.getSeatUserFrameImg().get(Integer.toString(seatId + 1)) != null && !item.getSeatUserFrameImg().get(Integer.toString(seatId + 1)).equals("")) {
                    netWorkFrameView.setImageURI(item.getSeatUserFrameImg().get(Integer.toString(seatId + 1)));
                    netWorkFrameView.setVisibility(View.VISIBLE);
                }

            } else {

                // The first empty seat in keySet order whose status is present and not "0" becomes
                // the background target, but only for machine types other than "2"; coutn stops
                // later seats from overwriting it. For example, with seat 1 occupied, seat 2 empty
                // with status "1" and seat 3 empty, firstIdentifier is seat 2's machine id.
                if (machine_status != null && !machine_status.equals("0")) {
                    if (coutn == 0 && mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                        firstIdentifier = machineId;
                        coutn = 1;
                    }
                }
            }
            if (machine_status != null && !machine_status.equals("5") && !machine_status.equals("0")) {
                if (firstIdString != null) {
                    if (firstIdString.isEmpty()) {
                        firstIdString = machineId;
                    }
                }
            }


        }
        // Machine type "2" always targets seat 1. Otherwise, when no empty seat was found, the
        // firstIdString fallback is used, and that may be null.
        if (mMachinedata != null && mMachinedata.getMachine_type().equals("2")) {
            firstIdentifier = item.getMachineIdS().get(Integer.toString(1));
        } else {
            if (firstIdentifier == null || firstIdentifier.isEmpty()) {
                firstIdentifier = firstIdString;
            }
        }
        ImageView mImage = holder.getView(R.id.iv_bg);
        mImage.setTag(firstIdentifier);
        // Same touch handling as the seats: the tag chosen above is sent on UP.
        mImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    onOtherClickListener.onOtherClick(holder.itemView, (String) mImage.getTag());
                    return false;
                }
                return true;
            }
        });
        // Where the layout has a jp_ly panel, it is always hidden.
        FrameLayout jpLy = ((FrameLayout) holder.getView(R.id.jp_ly));
        if (jpLy != null) {
            jpLy.setVisibility(View.GONE);
        }

    }

    /**
     * Ignores item; returns true exactly when getItemLayoutResId picks the alternate group layout
     * (style "1" with group type "1" or "2").
     */
    public boolean isTbjType(GameMachineData item) {
        if (AppUtil.getStyle().equals("0")) {
            return false;
        } else if (AppUtil.getStyle().equals("1")) {

            if (mGroupType.equals("2")) {
                return true;
            } else if (mGroupType.equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when getMachine_types equals "9019"; a null type throws NullPointerException.
     */
    public boolean isShuangXiangPaoType(GameMachineData item) {
        return item.getMachine_types().equals("9019");

    }

}
