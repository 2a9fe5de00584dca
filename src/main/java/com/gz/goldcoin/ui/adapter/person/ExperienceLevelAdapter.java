/*
 * Binds experience-level rows: a logo, a name, a coloured reward line built with
 * ChatMessageSpannableStr.Builder, and a status button whose text, colour and background follow
 * the reward state. Only the claimable state makes the button clickable, and its clicks go to the
 * adapter's item click listener with the row position. The Context from the constructor is used to
 * resolve the status text colours.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.ExperienceLevelBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;

import androidx.core.content.ContextCompat;

import java.util.List;

public class ExperienceLevelAdapter extends AdapterListeners<ExperienceLevelBean.ExperienceLevelData> {

    /**
     * ContextCompat.getColor reads this in bindData, so it must be set before any row binds.
     */
    public Context mC;

    public ExperienceLevelAdapter(Context context, RecyclerView recyclerView, List<ExperienceLevelBean.ExperienceLevelData> list) {
        super(recyclerView, list);
        this.mC = context;
    }

    @Override
    public int getItemLayoutResId(ExperienceLevelBean.ExperienceLevelData experienceLevelData, int viewType) {
        return R.layout.ttl_adapter_experience_level;
    }

    @Override
    public void bindData(ItemViewHolder holder, ExperienceLevelBean.ExperienceLevelData data, int position) {
        NetWorkImageView mIvLogo = (NetWorkImageView) holder.getView( R.id.iv_logo);
        mIvLogo.setImageURI(data.getExperience_level_logo());
        holder.setText(R.id.tv_name,data.getExperience_level_name());

        TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
        // Segments are appended in order, each in its own colour. An amount of 50 with reward type
        // 2 reads 奖励50金币 (reward 50 gold coins). Type 1 uses 积分 (points), and any other type
        // leaves the unit out.
        ChatMessageSpannableStr.Builder builder = new ChatMessageSpannableStr.Builder();
        builder.append("奖励",Color.parseColor("#ff80a2c4"));
        builder.append(data.getExperience_reward_num()+"",Color.parseColor("#fded37"));
        if(data.getExperience_reward_type() ==1){
            builder.append("积分",Color.parseColor("#ff80a2c4"));
        }else if(data.getExperience_reward_type() ==2){
            builder.append("金币",Color.parseColor("#ff80a2c4"));
        }
        // When is_card is 1, the line goes on with 和 (and) followed by the voucher name in green.
        if(data.getIs_card() ==1){
            builder.append("和",Color.parseColor("#ff80a2c4"));
            builder.append(data.getVoucher_name(),Color.parseColor("#4eda8c"));
        }
        tv_tip.setText(builder.build().getMessageInfo());



        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        // Clearing the listener first stops a recycled row that was claimable from staying
        // clickable after its state changes.
        tv_status.setOnClickListener(null);
        // "0" shows 未达成 (not reached) and "1" shows 领取 (claim). Any other value, null included,
        // shows 已领取 (claimed) with dark text.
        if("0".equals(data.getIs_reward())){
            tv_status.setText("未达成");
            tv_status.setTextColor(ContextCompat.getColor(mC,R.color.white));
            tv_status.setBackgroundResource(R.drawable.shape_corner_ff58b15a_14_bg);
        }else if("1".equals(data.getIs_reward())){
            tv_status.setText("领取");
            tv_status.setTextColor(ContextCompat.getColor(mC,R.color.white));
            tv_status.setBackgroundResource(R.drawable.shape_corner_ffff8349_14_bg);
            tv_status.setOnClickListener((view) -> {
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick(view, position);
                }
            });
        }else{
            tv_status.setText("已领取");
            tv_status.setTextColor(ContextCompat.getColor(mC,R.color.ttl_222222));
            tv_status.setBackgroundResource(R.drawable.shape_corner_ffdeefee_14_bg);
        }

    }
}
