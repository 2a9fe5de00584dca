/*
 * Renders a list of tab title strings and highlights the tab whose position equals currentNum. The
 * highlighted tab gets one text color and a visible underline view, and every other tab gets a
 * second color with the line hidden. setCurrentNum only stores the index, so a row shows the new
 * state the next time bindData runs for it. Subclasses reuse currentNum and replace bindData, and
 * some also replace the layout choice.
 */
package com.gz.goldcoin.ui.adapter.title;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class BaseTitleTabAdapter extends AdapterListeners<String> {

    /**
     * Position of the selected tab. It starts at 0, so the first tab is highlighted until a caller
     * changes it.
     */
    public int currentNum = 0;
    /**
     * Layout selector: 0 picks the default tab item layout, and any other value picks the "_match"
     * variant.
     */
    public int type = 0;

    public BaseTitleTabAdapter(RecyclerView recyclerview, List<String> list) {
        super(recyclerview, list);
    }
    public BaseTitleTabAdapter(RecyclerView recyclerview, List<String> list, int type) {
        super(recyclerview, list);
        this.type = type;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    @Override
    public void bindData(ItemViewHolder holder, String string, int i) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        TextView line = (TextView) holder.getView(R.id.tv_line);
        tv_name.setText(string);
        if (currentNum == i){
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2773C0));
            line.setVisibility(View.VISIBLE);
        }else {
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_777777));
            // INVISIBLE keeps the line's layout space, so a tab does not change height when it is
            // selected or deselected.
            line.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemLayoutResId(String s, int i) {
        if(type == 0){
            return R.layout.ttl_adapter_base_tab_item;
        }else {
            return R.layout.ttl_adapter_base_tab_item_match;
        }
    }
}
