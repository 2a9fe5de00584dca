/*
 * Lists coupons as single-choice rows. Each row shows the voucher name and a checkbox image that
 * is ticked only on the row whose position equals select. select starts at 0, so the first coupon
 * shows as chosen until setCurrentPos changes it.
 */
package com.gz.goldcoin.ui.adapter.recharge;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.CouponBean;
import com.gz.goldcoin.R;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

import java.util.List;
import app.util.AppUtils;

public class RechargeCouponAdapter extends AdapterListeners<CouponBean.CouponData> {

    /**
     * Index of the chosen row; a value of -1 or any index outside the list leaves every row
     * unticked.
     */
    public int select = 0;

    public RechargeCouponAdapter(RecyclerView recyclerView, List<CouponBean.CouponData> list) {
        super(recyclerView, list);
    }

    public int getSelect() {
        return select;
    }

    /**
     * This only stores the index. The check images change only when rows are bound again, so the
     * caller must trigger a rebind afterwards.
     */
    public void setCurrentPos(int pos){
        select = pos;
    }

    @Override
    public int getItemLayoutResId(CouponBean.CouponData data, int position) {
        return R.layout.ttl_adapter_coupon_item;
    }

    @Override
    public void bindData(ItemViewHolder holder, CouponBean.CouponData data, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        if (AppUtils.isEmpty(data.getVoucher_id())) {
            holder.setText(R.id.tv_name, data.getVoucher_name());
        } else {
            holder.setText(R.id.tv_name, data.getVoucher_name());
        }

        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        // Both images are set explicitly so that a recycled row does not keep a stale tick.
        if (select == position) {
            iv_select.setImageResource(R.mipmap.ttl_cb_select);
        } else {
            iv_select.setImageResource(R.mipmap.ttl_cb_unselect);
        }

    }
}
