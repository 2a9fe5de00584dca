/*
 * Lists help questions in a RecyclerView, one text row per item, using the same item layout as the
 * home mail list.
 */
package com.gz.goldcoin.ui.adapter.help;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HomeHelpBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class HomeHelpAdapter extends AdapterListeners<HomeHelpBean.HomeHelpItem> {

    public HomeHelpAdapter(RecyclerView rv, List<HomeHelpBean.HomeHelpItem> datas) {
        super(rv, datas);
    }

    @Override
    public void bindData(ItemViewHolder holder, HomeHelpBean.HomeHelpItem item, int position) {
      // Each row binds only the question text, into tv_name.
      holder.setText(R.id.tv_name, item.getQuestions());
    }

    @Override
    public int getItemLayoutResId(HomeHelpBean.HomeHelpItem item, int position) {
        return R.layout.ttl_adapter_home_help_item;
    }
}
