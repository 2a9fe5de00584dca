/*
 * Binds the user's card vouchers to rows showing the value, the name, the expiry and a unit suffix
 * chosen by voucher type. A go-to-use button sends its clicks to the adapter's item click listener
 * with the row position.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.CardVoucherBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;

import java.util.List;

public class CardVoucherAdapter extends AdapterListeners<CardVoucherBean.CardVoucherData> {

    public boolean isUse = true;

    public CardVoucherAdapter(RecyclerView recyclerView, List<CardVoucherBean.CardVoucherData> list,boolean isUse) {
        super(recyclerView, list);
        this.isUse = isUse;
    }

    @Override
    public int getItemLayoutResId(CardVoucherBean.CardVoucherData cardVoucherData, int viewType) {
        return R.layout.ttl_adapter_card_voucher;
    }

    @Override
    public void bindData(ItemViewHolder holder, CardVoucherBean.CardVoucherData data, int position) {

        holder.setText(R.id.tv_process, data.getVoucher_num());
        holder.setText(R.id.tv_name, data.getVoucher_name());
        // The expiry date is prefixed with 有效期至 (valid until).
        holder.setText(R.id.tv_time, "有效期至 " + data.getVoucher_expire_time());
        // Type "1" puts % after the value. Any other type, null included, puts 号机 (machine
        // number), because the literal's equals handles null.
        if ("1".equals(data.getVoucher_type())) {
            holder.setText(R.id.tv_process_name, "%");
        } else {
            holder.setText(R.id.tv_process_name, "号机");
        }

        // Only status "2" shows the button; every other status hides it with GONE.
        if ("2".equals(data.getZt())) {
            holder.getView(R.id.tv_goto_use).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_goto_use).setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that the captured position matches this row;
        // it is set even while the button is hidden.
        holder.getView(R.id.tv_goto_use).setOnClickListener((view) -> {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(view, position);
            }
        });

    }
}
