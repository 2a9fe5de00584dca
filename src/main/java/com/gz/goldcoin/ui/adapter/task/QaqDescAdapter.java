/*
 * Lists problems from QaqBean on the ttl_adapter_qaq_desc layout, binding each problem's
 * description into tv_name and its solution into tv_desc.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.QaqBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class QaqDescAdapter extends AdapterListeners<QaqBean.QaqProblem> {
    public FrameLayout fl;
    public int currentNum = 0;

    public QaqDescAdapter(RecyclerView recyclerView, List<QaqBean.QaqProblem> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(QaqBean.QaqProblem data, int position) {
        return R.layout.ttl_adapter_qaq_desc;
    }

    @Override
    public void bindData(ItemViewHolder holder, QaqBean.QaqProblem data, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

        // Both texts are overwritten on every bind, so a recycled row never keeps the previous
        // problem's text.
        tv_name.setText(data.getDescription());
        tv_desc.setText(data.getSolution());

    }

}
