/*
 * Binds one integral log entry per row of a single fixed layout. Each row shows the entry time,
 * the log content, and the amount with a sign and a color chosen from log_operation. The
 * constructor stores the type string in the public mType field after the base adapter setup.
 */
package com.gz.goldcoin.ui.adapter.recharge;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IntegralDetailData;
import com.gz.goldcoin.R;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

import java.util.List;
import app.util.AppUtils;

public class IntegralDetailsAdapter extends AdapterListeners<IntegralDetailData> {

    public String mType;

    public IntegralDetailsAdapter(RecyclerView recyclerView, List<IntegralDetailData> list, String type) {
        super(recyclerView, list);
        this.mType = type;
    }

    @Override
    public int getItemLayoutResId(IntegralDetailData data, int position) {

        return R.layout.ttl_adapter_integral_detail;
    }

    @Override
    public void bindData(ItemViewHolder holder, IntegralDetailData data, int position) {
        // tv_time shows getLrsj when it is not empty. Otherwise the row's time text is cleared.
        if (!AppUtils.isEmpty(data.getLrsj())) {
            holder.setText(R.id.tv_time, data.getLrsj());
        } else {
            holder.setText(R.id.tv_time, "");
        }
        holder.setText(R.id.tv_name, data.getLog_content());
        // The color is set in both branches so that a recycled row never keeps the previous
        // entry's color.
        TextView tv_record = (TextView) holder.getView(R.id.tv_record);
        // Only the exact string "1" counts as an addition; any other value, null included, takes
        // the minus branch. Example: log_operation "1" with log_num 20 shows "+20" in
        // ttl_ff48d89a, while log_operation "2" shows "-20" in ttl_fe656b.
        if ("1".equals(data.getLog_operation())) {
            holder.setText(R.id.tv_record, new StringBuilder("+").append(data.getLog_num()).toString());
            tv_record.setTextColor(ContextCompat.getColor(getContext(), R.color.ttl_ff48d89a));
        } else {
            holder.setText(R.id.tv_record, new StringBuilder("-").append(data.getLog_num()).toString());
            tv_record.setTextColor(ContextCompat.getColor(getContext(), R.color.ttl_fe656b));
        }

    }
}
