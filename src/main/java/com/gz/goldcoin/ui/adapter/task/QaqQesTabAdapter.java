/*
 * Draws the question tab strip. Each string becomes a tab label on ttl_adapter_qaq_title, and the
 * tab whose position equals currentNum, inherited from BaseTitleTabAdapter, is styled as selected.
 * Changing currentNum restyles tabs only when they are bound again.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class QaqQesTabAdapter extends BaseTitleTabAdapter {

    public QaqQesTabAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        return R.layout.ttl_adapter_qaq_title;
    }

    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {

        ImageView iv_name = (ImageView) holder.getView(R.id.iv_name);
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        ImageView tabline = (ImageView) holder.getView(R.id.tabline);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        tv_name.setText(data);

        // Selected tab: tabline visible, white text at 19sp. Other tabs: tabline gone, 0xFFA1A5BB
        // text at 17sp. Every style property is set in both branches so recycled tabs do not carry
        // an old look.
        if (currentNum == position) {
            tabline.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.WHITE);
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

        } else {
            tabline.setVisibility(View.GONE);
            tv_name.setTextColor(0xFFA1A5BB);
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

    }
}
