/*
 * Binds rows of an integral ranking with rank number, nickname, integral, reward and avatar. An
 * optional VIP frame is taken from the privilege list of the member-center data held by AppUtil.
 * By default numbering starts at 4. For the channels checked below, in layouts that contain
 * iv_rank, numbering restarts at 1 and the first three rows show icons instead.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IntegralRankBean;
import com.example.http.bean.MemberCenterBean;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.config.AppState;

public class IntegralRankAdapter extends AdapterListeners<IntegralRankBean.IntegralRankData> {

    public IntegralRankAdapter(RecyclerView recyclerView, List<IntegralRankBean.IntegralRankData> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, IntegralRankBean.IntegralRankData data, int position) {
        // Position 0 shows "4". This text may be overwritten further down for some channels.
        holder.setText(R.id.tv_index, "" + (position + 4));
        holder.setText(R.id.tv_name, data.getUser_nickname());
        holder.setText(R.id.tv_integral, data.getUser_integral());
        holder.setText(R.id.tv_reward, data.getReward_money());
        NetWorkImageView headView = holder.getView(R.id.iv_avatar);
        headView.setImageUrl(data.getUser_img(),R.drawable.default_avatar);
        NetWorkImageView headframeView = holder.getView(R.id.iv_headframe);
        // The frame is hidden by default. It is shown only when the user's VIP level is a valid
        // index into the privilege list and that entry's logo is non-empty, so level 2 needs at
        // least three entries.
        headframeView.setVisibility(View.INVISIBLE);
        if (AppUtil.getMemberCenterBean() != null && AppUtil.getMemberCenterBean().getPrivilege() != null
                && data.getVipLevel() < AppUtil.getMemberCenterBean().getPrivilege().size()
                && !AppUtil.getMemberCenterBean().getPrivilege().get(data.getVipLevel()).getMember_level_logo().equals("")) {
            headframeView.setImageURI(AppUtil.getMemberCenterBean().getPrivilege().get(data.getVipLevel()).getMember_level_logo());
            headframeView.setVisibility(View.VISIBLE);
        }
        //部分渠道前三名用图标代替序号
        if (holder.getView(R.id.iv_rank) != null) {
            if (AppState.isChannelGroupB() || AppState.isChannelWithCoins()) {
                if (position > 2) {
                    holder.getView(R.id.tv_index).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_rank).setVisibility(View.INVISIBLE);
                    // This replaces the default number. Position 3 shows "4" here instead of "7".
                    holder.setText(R.id.tv_index, "" + (position + 1));
                } else {
                    holder.getView(R.id.tv_index).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                    // Indexing the three-icon array by position is in range because this branch
                    // only handles positions 0 to 2.
                    holder.getView(R.id.iv_rank).setBackgroundResource(new int[]{R.mipmap.icon_phb_dj1, R.mipmap.icon_phb_dj2, R.mipmap.icon_phb_dj3}[position]);
                }
            }
        }


    }

    @Override
    public int getItemLayoutResId(IntegralRankBean.IntegralRankData data, int position) {
        return R.layout.ttl_adapter_integral_rank;
    }
}
