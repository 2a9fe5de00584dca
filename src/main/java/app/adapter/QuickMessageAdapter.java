/*
 * Binds plain strings to the same tab layout that PlayTypeAdapter uses, and gives the entry at
 * selectedPosition, inherited from AdapterListeners, the selected style.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalor.live.qisheng.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

/**
 * Quick chat phrases of GameChatDialog and fault texts of FixMsgDialog; the entry at
 * selectedPosition is drawn as selected.
 */
public class QuickMessageAdapter extends AdapterListeners<String> {
    public QuickMessageAdapter(RecyclerView recyclerView, List<String> data) {
        super(recyclerView, data);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        // All entries share one layout, which must provide the fl and tv_name views that bindData
        // looks up.
        return R.layout.ttl_adapter_quanzi_report_item;
    }

    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {
        LinearLayout fl = holder.findView(R.id.fl);
        TextView tv = holder.findView(R.id.tv_name);
        tv.setText(data);
        // Both branches set the background and the text colour, so a recycled row that was once
        // selected is put back to the unselected look.
        if (selectedPosition == position) {
            fl.setBackgroundResource(R.drawable.shape_corner_6ebfff_29_bg);
            tv.setTextColor(Color.WHITE);
        } else {
            fl.setBackgroundResource(R.drawable.shape_corner_72798f_29_bg);
            tv.setTextColor(0xff8b92a8);
        }
    }
}
