/*
 * Binds rows of a machine list. Each row shows a member-level badge, a machine image and up to
 * eight seat slots. bindData stores the row's data in mMachinedata, sets the badge and image, and
 * wires touch handlers that pass a machine id to onOtherClickListener. It then calls clearUi to
 * reset every seat slot and reveals only the seats keyed in the row's seat-image map. Seat views
 * are looked up by name at run time ("user" plus a 0-based index, and so on), so one loop can
 * serve layouts with different seat counts. The group type given at construction picks the item
 * layout.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameMachineBean;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.bumptech.glide.Glide;

/**
 * 在线机器适配器
 */
public class InGameMachineAdapter extends AdapterListeners<GameMachineBean.GameMachineData> {

    /**
     * Holds the data of the row bound most recently, not of any particular row. clearUi and the
     * maintenance text read its machine type, so it has to be set before they run.
     */
    public GameMachineBean.GameMachineData mMachinedata;
    /**
     * Chooses the item layout. "2" selects the tbj layout, and any other value selects the wsy4p
     * layout.
     */
    public String mGroupType = "";
    /**
     * When true, background taps on single-machine rows are reported only for machine type "2".
     */
    public boolean mIsCollect = false;

    public InGameMachineAdapter(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> list, String groupType) {
        super(recyclerView, list);
        this.mGroupType = groupType;
    }

    public InGameMachineAdapter(RecyclerView recyclerView, List<GameMachineBean.GameMachineData> list, String groupType, boolean isCollect) {
        super(recyclerView, list);
        this.mGroupType = groupType;
        this.mIsCollect = isCollect;
    }

    /**
     * Resets seat slots 0 through 7 by hiding the seat container, the avatar and the frame. Under
     * style "1" it also shows the idle label in green on each slot's text. The seat number and "P"
     * are appended unless the machine type is "2", so index 2 shows "空闲中3P". Recycled holders keep
     * the previous row's visibility, so this reset must run before seats are revealed.
     */
    public void clearUi(ItemViewHolder holder) {
        for (int i = 0; i < 8; i++) {
            ConstraintLayout layout = (ConstraintLayout) holder.getView(getContext().getResources().getIdentifier("user" + i, "id", getContext().getPackageName()));
            if (layout != null)
                layout.setVisibility(View.GONE);
            NetWorkImageView networkImageView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + i, "id", getContext().getPackageName()));
            if (networkImageView != null)
                networkImageView.setVisibility(View.GONE);
            NetWorkImageView frameView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + i, "id", getContext().getPackageName()));
            if (frameView != null)
                frameView.setVisibility(View.GONE);
            if (AppUtil.getStyle().equals("1")) {
                TextView textView = (TextView) holder.getView(getContext().getResources().getIdentifier("textView" + i, "id", getContext().getPackageName()));
                if (textView != null) {
                    if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                        textView.setText(new StringBuilder("空闲中").append((i + 1)).append("P").toString());
                    } else {
                        textView.setText("空闲中");
                    }
                    textView.setTextColor(Color.parseColor("#3fbe78"));
                }
            }
        }

    }

    @Override
    public void bindData(ItemViewHolder holder, GameMachineBean.GameMachineData data, int position) {
        // Stored before clearUi and the seat loop run, because both read mMachinedata rather than
        // the data parameter.
        this.mMachinedata = data;
        LinearLayout topLayout = holder.getView(R.id.game_machine_level);
        TextView levelTxt = holder.getView(R.id.level);
        // Level 0 means no restriction and gives a green badge with "无限制". Any other level gives a
        // brown badge, so level 3 reads "限VIP3及以上".
        topLayout.setBackgroundResource(data.getMember_level() == 0 ? R.drawable.shape_bottomleft_topright_4dda7e_5_10_bg : R.drawable.shape_bottomleft_topright_6e3307_5_10_bg);
        levelTxt.setText(data.getMember_level() == 0 ? "无限制" : String.format("限VIP%d及以上", data.getMember_level()));
        levelTxt.setTextColor(Color.parseColor(data.getMember_level() == 0 ? "#134826" : "#6E3307"));

        // Only a row with exactly one machine id makes the whole image tappable, using the id
        // stored under key "1" as the tag.
        if (data.getMachineIdS().size() == 1) {
            ImageView bgIv = holder.getView(R.id.iv_bg);
            bgIv.setTag(data.getMachineIdS().get("1"));
            bgIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The handler returns true for events before ACTION_UP so the view keeps
                    // receiving the gesture. It reports the tag and returns false only on the up
                    // event.
                    if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        if (!mIsCollect) {
                            onOtherClickListener.onOtherClick(holder.itemView, (String) bgIv.getTag());
                        }else {
                            if(data.getMachine_type().equals("2")){
                                onOtherClickListener.onOtherClick(holder.itemView, (String) bgIv.getTag());
                            }
                        }
                        return false;
                    }
                    return true;
                }
            });
        } else {
            // Rows with several machine ids clear the listener and tag, so a recycled image does
            // not keep a previous row's tap target.
            ImageView bgIv = holder.getView(R.id.iv_bg);
            bgIv.setOnTouchListener(null);
            bgIv.setTag(null);
        }
        holder.setText(R.id.tv_name, data.getMachine_name());
        ImageView ivBg = holder.getView(R.id.iv_bg);

        // Style "1" loads the detail image with the _2 placeholder. Other styles load the machine
        // logo.
        if(AppUtil.getStyle().equals("1")){
            Glide.with(getContext()).load(data.getMachine_detail_img()).placeholder(R.mipmap.table_ejjm_zz_2).into(ivBg);
        }else{
            Glide.with(getContext()).load(data.getMachine_logo()).placeholder(R.mipmap.table_ejjm_zz).into(ivBg);
        }

       // Must run before the loop below, which only reveals the seats that are present.
       clearUi(holder);
        // Keys are 1-based seat numbers as strings, while view names use 0-based suffixes. Key "3"
        // maps to view "user2", and the map lookups rebuild "3" from position2 + 1. A non-numeric
        // key throws NumberFormatException.
        for (String key : data.getSeatUserImg().keySet()) {
            int position2 = Integer.valueOf(key) - 1;
            ConstraintLayout layout = (ConstraintLayout) holder.getView(getContext().getResources().getIdentifier("user" + position2, "id", getContext().getPackageName()));
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                // Each seat container carries its own machine id from getMachineIdS under the same
                // seat key, and reports that id on touch-up.
                layout.setTag(data.getMachineIdS().get(Integer.toString(position2 + 1)));
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                            onOtherClickListener.onOtherClick(holder.itemView, (String) layout.getTag());
                            return false;
                        }
                        return true;
                    }
                });
            }
            // Under style "1" a status of "0" turns the slot to maintenance: grey text such as
            // "维护中3P" and a grey background. Any other status keeps the green background set just
            // above and the idle text from clearUi.
            String status = data.getMachineZt().get(Integer.toString(position2 + 1));
            if (AppUtil.getStyle().equals("1")) {
                ImageView imageView = (ImageView) holder.getView(getContext().getResources().getIdentifier("di" + position2, "id", getContext().getPackageName()));
                if (imageView != null)
                    imageView.setImageResource(R.drawable.shape_corner_973fbe78_8_bg);
                if (status != null && status.equals("0")) {
                    TextView textView = (TextView) holder.getView(getContext().getResources().getIdentifier("textView" + position2, "id", getContext().getPackageName()));
                    if (mMachinedata != null && !mMachinedata.getMachine_type().equals("2")) {
                        textView.setText(new StringBuilder().append("维护中").append(position2 + 1).append("P").toString());
                    } else {
                        textView.setText("维护中");
                    }
                    textView.setTextColor(Color.parseColor("#b2b2b2"));
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.shape_corner_97b2b2b2_8_bg);
                    }
                }
            }
            // Seats with a missing or empty avatar URL stop here, leaving only the container and
            // the status visible.
            if (data.getSeatUserImg().size() <= 0 || data.getSeatUserImg().get(Integer.toString(position2 + 1)) == null || data.getSeatUserImg().get(Integer.toString(position2 + 1)).equals("")) {
                continue;
            }
            NetWorkImageView networkImageView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkImageView" + position2, "id", getContext().getPackageName()));
            networkImageView.setVisibility(View.VISIBLE);
            networkImageView.setImageURI(data.getSeatUserImg().get(Integer.toString(position2 + 1)));
            NetWorkImageView frameView = (NetWorkImageView) holder.getView(getContext().getResources().getIdentifier("netWorkFrameView" + position2, "id", getContext().getPackageName()));
            // The frame starts INVISIBLE, so it keeps its space. It becomes visible only when the
            // seat has a non-empty frame URL.
            frameView.setVisibility(View.INVISIBLE);
            if (data.getSeatUserFrameImg().get(Integer.toString(position2 + 1)) != null && !data.getSeatUserFrameImg().get(Integer.toString(position2 + 1)).equals("")) {
                frameView.setImageURI(data.getSeatUserFrameImg().get(Integer.toString(position2 + 1)));
                frameView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemLayoutResId(GameMachineBean.GameMachineData data, int position) {
        if (mGroupType.equals("2"))
            return R.layout.ttl_adapter_game_machine_tbj;
        // Group "1" and every other non-"2" value return the same layout.
        if (mGroupType.equals("1"))
            return R.layout.ttl_adapter_game_machine_wsy4p;
        else
            return R.layout.ttl_adapter_game_machine_wsy4p;
    }

}
