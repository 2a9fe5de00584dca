/*
 * Game-list tab variant that shows the selected tab as white text on one rounded background and
 * the other tabs as grey text on another. When listType is 2, position 0 is reserved for a search
 * bar. For that position getItemLayoutResId inflates a search layout and bindData returns before
 * touching it, so this adapter never writes the string at index 0.
 */
package com.gz.goldcoin.ui.adapter.title;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class GameListTitleTabAdapter extends BaseTitleTabAdapter {

    /**
     * Also passed to super as the base type. The two-argument constructor leaves both at 0, so no
     * search slot is created.
     */
    public int listType = 0;

    public GameListTitleTabAdapter(RecyclerView recyclerview, List<String> list, int listType) {
        super(recyclerview, list, listType);
        this.listType = listType;
    }

    public GameListTitleTabAdapter(RecyclerView recyclerview, List<String> list) {
        super(recyclerview, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, String string, int i) {
        if (i == 0 && listType == 2)
            return;// 该位置为搜索栏
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        // The views are null-checked, so a layout that lacks either view is left as inflated
        // instead of failing.
        if (tv_name != null && ll_bg != null) {
            tv_name.setText(string);
            if (currentNum == i) {
                tv_name.setTextColor(Color.WHITE);
                ll_bg.setBackgroundResource(R.drawable.shape_corner_ff315afe_5_bg);
            } else {
                tv_name.setTextColor(0xFF96A1A6);
                ll_bg.setBackgroundResource(R.drawable.shape_corner_ff292d3f_5_bg);
            }
        }
    }

    @Override
    public int getItemLayoutResId(String s, int i) {
        // Example: with listType 2, position 0 gets the search layout and position 1 the normal
        // tab item; with listType 0, every position gets the tab item.
        if (listType == 2 && i == 0) {
            return R.layout.ttl_adapter_machine_serch_title;
        } else {
            return R.layout.ttl_adapter_game_level_tab_item;
        }
    }
}
