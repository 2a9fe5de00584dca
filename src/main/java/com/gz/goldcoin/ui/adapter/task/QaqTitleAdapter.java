/*
 * Lists Qaq group titles as tabs and highlights the one whose position matches the inherited
 * selectedPosition. bindData stores the row's name view and frame in mNameTv and fl and then calls
 * refresh, so refresh styles whichever row was bound last. mDataLists keeps the list passed to the
 * constructor.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.QaqGroupBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class QaqTitleAdapter extends AdapterListeners<QaqGroupBean.QaqTitle> {
    public FrameLayout fl;
    public List<QaqGroupBean.QaqTitle> mDataLists;
    public int currentNum = 0;
    public TextView mNameTv;

    public QaqTitleAdapter(RecyclerView recyclerView, List<QaqGroupBean.QaqTitle> list) {
        super(recyclerView, list);
        this.mDataLists = list;
    }

    @Override
    public int getItemLayoutResId(QaqGroupBean.QaqTitle data, int position) {
        return R.layout.ttl_adapter_qaq_tab;
    }

    /** Styles the most recently bound row as selected or unselected. */
    public void refresh(int position) {
        // A match gets shape_corner_ffeeeeff_bg with 0xFF1B3E69 text; any other position gets
        // shape_corner_00eeeeff_bg with 0xFF8B92A8 text.
        if (selectedPosition == position) {
            fl.setBackgroundResource(R.drawable.shape_corner_ffeeeeff_bg);
            mNameTv.setTextColor(0xFF1B3E69);
        } else {
            fl.setBackgroundResource(R.drawable.shape_corner_00eeeeff_bg);
            mNameTv.setTextColor(0xFF8B92A8);
        }
    }


    @Override
    public void bindData(ItemViewHolder holder, QaqGroupBean.QaqTitle data, int position) {

        // fl and mNameTv must be assigned before refresh is called. Otherwise refresh would style
        // the previously bound row, or hit null fields on the first bind.
        mNameTv = (TextView) holder.getView(R.id.tv_name);
        fl = (FrameLayout) holder.getView(R.id.fl);

        TextView tv_name = mNameTv;
        tv_name.setText(data.getName());
        refresh(position);

    }

}
