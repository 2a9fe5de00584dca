/*
 * Tab variant that keeps the base underline style but uses its own pair of selected and unselected
 * text colors. It does not override getItemLayoutResId, so the layout still comes from the base
 * class's type field, which the three-argument constructor sets through super.
 */
package com.gz.goldcoin.ui.adapter.title;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.ItemViewHolder;

public class TBGSMachineTitleTabAdapter extends BaseTitleTabAdapter {

    /**
     * Hides the base field of the same name. The inherited getItemLayoutResId reads the base
     * field, and both are set from the same constructor argument.
     */
    public int type = 0;

    public TBGSMachineTitleTabAdapter(RecyclerView recyclerview, List<String> list) {
        super(recyclerview, list);
    }

    public TBGSMachineTitleTabAdapter(RecyclerView recyclerview, List<String> list, int type) {
        super(recyclerview, list, type);
        this.type = type;
    }

    @Override
    public void bindData(ItemViewHolder holder, String string, int i) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        // The chosen layout must contain tv_line and tv_name, because both are used without a null
        // check.
        TextView line = (TextView) holder.getView(R.id.tv_line);
        tv_name.setText(string);

        if (currentNum == i) {
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            line.setVisibility(View.VISIBLE);

        } else {
            tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_96a1a6));
            line.setVisibility(View.INVISIBLE);

        }
    }
}
