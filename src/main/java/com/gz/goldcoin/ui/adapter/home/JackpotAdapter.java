/*
 * Binds jackpot ranking rows. The first three positions show a medal image instead of a number,
 * later positions show the 1-based rank, and every row shows avatar, nickname, level name, reward
 * and integral.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.JackpotBean;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class JackpotAdapter extends AdapterListeners<JackpotBean.JackpotData> {

    public JackpotAdapter(RecyclerView recyclerView, List<JackpotBean.JackpotData> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, JackpotBean.JackpotData data, int position) {
        TextView rankTv = holder.getView(R.id.tv_rank_index);
        ImageView rankImg = holder.getView(R.id.iv_rank_logo);
        // Positions 0 to 2 use the medal. Later rows show the number, so position 4 shows "5".
        if (position < 3) {
            rankTv.setVisibility(View.GONE);
            rankImg.setVisibility(View.VISIBLE);
        } else {
            rankTv.setVisibility(View.VISIBLE);
            rankImg.setVisibility(View.GONE);
            rankTv.setText("" + (position + 1));
        }
        // Only the first three positions set an image. Later rows leave the old drawable, which is
        // hidden because the view is GONE.
        switch (position) {
            case 0:
                rankImg.setImageResource(R.mipmap.ttl_rank_1);
                break;
            case 1:
                rankImg.setImageResource(R.mipmap.ttl_rank_2);
                break;
            case 2:
                rankImg.setImageResource(R.mipmap.ttl_rank_3);
                break;
        }
        NetWorkImageView headImageView = holder.getView(R.id.iv_avatar);
        headImageView.setImageUrl(data.getUser_img(),R.mipmap.ttl_default_avatar);
        holder.setText(R.id.tv_name, data.getUser_nickname());
        holder.setText(R.id.tv_level, data.getMember_level_name());
        // tv_integral receives the reward amount, while tv_user_integral receives the user's
        // integral.
        holder.setText(R.id.tv_integral, data.getReward_money());
        holder.setText(R.id.tv_user_integral, data.getUser_integral());
    }

    @Override
    public int getItemLayoutResId(JackpotBean.JackpotData data, int position) {
        return R.layout.ttl_adapter_jackpot;
    }
}
