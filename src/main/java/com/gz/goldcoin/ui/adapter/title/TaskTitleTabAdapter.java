/*
 * Task-page tabs that use one item layout for every type and mark the selected tab only by text
 * color, with no underline or background change.
 */
package com.gz.goldcoin.ui.adapter.title;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class TaskTitleTabAdapter extends BaseTitleTabAdapter {


    public TaskTitleTabAdapter(RecyclerView recyclerview, List<String> list) {
        super(recyclerview, list);
    }

    /**
     * type reaches the base class, but it has no effect here because getItemLayoutResId below
     * ignores it.
     */
    public TaskTitleTabAdapter(RecyclerView recyclerview, List<String> list, int type) {
        super(recyclerview, list, type);
    }

    @Override
    public void bindData(ItemViewHolder holder, String string, int i) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        tv_name.setText(string);
        if (currentNum == i){
            tv_name.setTextColor(0xFF2B884C);
        }else {
            tv_name.setTextColor(0xFF6B6B6B);
        }
    }

    @Override
    public int getItemLayoutResId(String s, int i) {
        // Returned for every position and both constructors.
        return R.layout.ttl_adapter_task_tab_item;
    }
}
