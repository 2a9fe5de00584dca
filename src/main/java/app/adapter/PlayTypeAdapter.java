/*
 * Binds each play-type entry to the shared tab layout, showing its instructions name, and styles
 * the tab by comparing its position with the selectedPosition inherited from AdapterListeners. The
 * tap handler here only passes the position on to itemSelectedListener; it does not change
 * selectedPosition itself.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameDescriptionBean;
import com.midalor.live.qisheng.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

/**
 * Play types of GameDescriptionDialog, one tab per entry; the tab at selectedPosition is drawn as
 * selected and a tap hands its position to itemSelectedListener.
 */
public class PlayTypeAdapter extends AdapterListeners<GameDescriptionBean.GameDescriptionData> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public Context context;
    /**
     * This listener is optional; while it is null, taps on a tab do nothing.
     */
    public OnItemSelectedListener itemSelectedListener;

    public PlayTypeAdapter(Context context, List<GameDescriptionBean.GameDescriptionData> data, RecyclerView recyclerView) {
        super(recyclerView, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutResId(GameDescriptionBean.GameDescriptionData data, int position) {
        // Every entry uses the same layout, which is shared with QuickMessageAdapter and must
        // contain the fl and tv_name views read in bindData.
        return R.layout.ttl_adapter_quanzi_report_item;
    }

    @Override
    public void bindData(ItemViewHolder holder, GameDescriptionBean.GameDescriptionData data, int position) {
        LinearLayout fl = holder.findView(R.id.fl);
        TextView tv = holder.findView(R.id.tv_name);
        tv.setText(data.getInstructions_name());
        // Both branches set the background and the text colour, so a recycled tab that was once
        // selected is put back to the unselected look.
        if (selectedPosition == position) {
            fl.setBackgroundResource(R.drawable.shape_corner_6ebfff_29_bg);
            tv.setTextColor(Color.WHITE);
        } else {
            fl.setBackgroundResource(R.drawable.shape_corner_72798f_29_bg);
            tv.setTextColor(0xff8b92a8);
        }
        // The lambda captures the position at bind time; it is set again on every bind, so it
        // matches the row as long as the list is redrawn after items move.
        fl.setOnClickListener(v -> {
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(position);
            }
        });
    }
}
