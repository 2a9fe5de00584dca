/*
 * Shows first-pay recharge packages as image-only rows. The row at position 0 uses the large
 * ttl_adapter_recharge layout and every later row uses the small one. bindData only loads list_img
 * into tv_img with Glide, and the constructor keeps payDay in mPayDay.
 */
package com.gz.goldcoin.ui.adapter.recharge;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.bean.RechargeBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class RechargeFirstPayAdapter extends AdapterListeners<RechargeBean.RechargeList> {

    public String mPayDay;

    public RechargeFirstPayAdapter(RecyclerView recyclerView, List<RechargeBean.RechargeList> list, String payDay) {
        super(recyclerView, list);
        this.mPayDay = payDay;
    }

    @Override
    public int getItemLayoutResId(RechargeBean.RechargeList data, int position) {
        // The layout depends on position, not on the data, so reordering items changes which one
        // is drawn large; both layouts need a tv_img view.
        if (position == 0) {
            return R.layout.ttl_adapter_recharge;
        } else {
            return R.layout.ttl_adapter_recharge_small;
        }
    }

    @Override
    public void bindData(ItemViewHolder holder, RechargeBean.RechargeList data, int position) {

        ImageView tv_img = (ImageView) holder.getView(R.id.tv_img);
        Glide.with(getContext()).load(data.getList_img()).into(tv_img);

    }
}
