/*
 * Shows report reasons as a single-choice list, marking the row whose position equals currentNum
 * from BaseTitleTabAdapter.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class ReportTitleAdapter extends BaseTitleTabAdapter {

    public ReportTitleAdapter(RecyclerView rv,List<String> list){
        super(rv,list);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        return R.layout.ttl_adapter_qaq_report_item;
    }

    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageView iv_choose= holder.getView(R.id.iv_choose);
        tv_name.setText(data);
        // Only the row whose position equals currentNum gets the checked radio icon. Every other
        // row is reset to unchecked, so a recycled row cannot show a stale check.
        if(currentNum==position){
            iv_choose.setImageResource(R.mipmap.icon_radiobutton_t);
        }else{
            iv_choose.setImageResource(R.mipmap.icon_radiobutton_f);
        }


    }
}
