/*
 * Shows saved addresses with name, phone and address, and marks the main one with a selected
 * checkbox image. Taps on the default-address area go to the adapter's item click listener with
 * the row position, and the caller then changes which address is main.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.AddressBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;

import java.util.List;

public class MyAddressAdapter extends AdapterListeners<AddressBean> {
    /**
     * Callers reach this through the getter and setter. bindData takes the checkbox state from
     * each bean's isMain(), not from this index.
     */
    public int defaultPos = 0;

    public MyAddressAdapter(RecyclerView recyclerView, List<AddressBean> list) {
        super(recyclerView, list);
    }

    public int getDefaultPos() {
        return defaultPos;
    }

    public void setDefaultPos(int defaultPos) {
        this.defaultPos = defaultPos;
    }

    @Override
    public int getItemLayoutResId(AddressBean AddressBean, int viewType) {
        return R.layout.ttl_adapter_my_address;
    }

    @Override
    public void bindData(ItemViewHolder holder, AddressBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getName());
        holder.setText(R.id.tv_phone, bean.getPhone());
        holder.setText(R.id.tv_address, bean.getAddress());
        LinearLayout layoutDefaultAddress = (LinearLayout) holder.getView(R.id.ll_default_address);
        ImageView cbDefault = (ImageView) holder.getView(R.id.cb);
        if (bean.isMain()) {
            cbDefault.setImageResource(R.mipmap.ttl_cb_select);
        } else {
            cbDefault.setImageResource(R.mipmap.ttl_cb_unselect);
        }
        // The click listener is set again on every bind so that the captured position always
        // matches the row now shown.
        layoutDefaultAddress.setOnClickListener((view) -> {
            if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(view, position);
            }
        });
    }
}
