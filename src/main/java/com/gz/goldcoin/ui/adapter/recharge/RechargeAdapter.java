/*
 * Binds recharge packages into a list. Each row shows an icon loaded with Glide, the package name,
 * an optional extra-coin line and the price. The row layout is chosen on every call from
 * AppState.isChannelGroupB(), so rows use one of two layouts depending on that channel state.
 */
package com.gz.goldcoin.ui.adapter.recharge;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.RechargeBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.config.AppState;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class RechargeAdapter extends AdapterListeners<RechargeBean.RechargeList> {

    public String mPayDay;

    public RechargeAdapter(RecyclerView recyclerView, List<RechargeBean.RechargeList> list, String payDay) {
        super(recyclerView, list);
        this.mPayDay = payDay;
    }

    @Override
    public int getItemLayoutResId(RechargeBean.RechargeList data, int position) {
        // Channel group B gets ttl_adapter_recharge_small and every other channel gets the _new
        // variant; both layouts must hold every view id that bindData looks up.
        if (AppState.isChannelGroupB()) {
            return R.layout.ttl_adapter_recharge_small;
        } else {
            return R.layout.ttl_adapter_recharge_small_new;
        }
    }

    @Override
    public void bindData(ItemViewHolder holder, RechargeBean.RechargeList data, int position) {

        ImageView tv_img_icon = (ImageView) holder.getView(R.id.tv_img_icon);
        Glide.with(getContext()).load(data.getList_img()).into(tv_img_icon);

        holder.setText(R.id.tv_list_name, data.getList_name());

        // The extra line is hidden when there is no bonus and explicitly shown otherwise, because
        // a recycled row may arrive hidden. Example: extra gold 50 shows the fixed prefix, then
        // 50, then the fixed suffix.
        if (data.getList_extra_gold() == 0) {
            holder.getView(R.id.tv_list_name_ex).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_list_name_ex).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_list_name_ex, "额外加送" + data.getList_extra_gold() + "币");
        }
        // The price gets a ￥ prefix, so list money 30 becomes "￥30".
        holder.setText(R.id.tv_money, new StringBuilder("￥").append(data.getList_money()).toString());


    }
}
