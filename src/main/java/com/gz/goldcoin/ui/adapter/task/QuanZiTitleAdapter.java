/*
 * Shows circle names as tabs with a "#" prefix, for example "Fun" becomes "#Fun". The tab whose
 * position equals currentNum, held by BaseTitleTabAdapter, gets the highlighted style. Every other
 * tab gets the plain style.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class QuanZiTitleAdapter extends BaseTitleTabAdapter {

    public QuanZiTitleAdapter(RecyclerView rv,List<String> list){
        super(rv,list);
    }


    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {
        LinearLayout fl=holder.getView(R.id.fl);
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageView iv_choose= holder.getView(R.id.iv_choose);
        tv_name.setText("#"+data);
        // The selected tab gets the 6ebfff rounded background with white text. The others get the
        // 72798f background with 0xFF8B92A8 text. Both branches set both values, so a recycled row
        // never keeps the other state's style.
        if(currentNum==position){

            fl.setBackgroundResource(R.drawable.shape_corner_6ebfff_29_bg);
            tv_name.setTextColor(0xFFFFFFFF);
        }else{
            fl.setBackgroundResource(R.drawable.shape_corner_72798f_29_bg);
            tv_name.setTextColor(0xFF8B92A8);
        }


    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        // The layout is expected to contain fl, tv_name and iv_choose, since bindData looks up all
        // three.
        return R.layout.ttl_adapter_quanzi_report_item;
    }

}
