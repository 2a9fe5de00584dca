/*
 * Lists the about-us entries as rows with a name and a secondary tips line. On every bind the tips
 * text is cleared first and filled only for the entry that carries the version.
 */
package com.gz.goldcoin.ui.adapter.person;

import androidx.recyclerview.widget.RecyclerView;

import com.example.http.bean.AboutUsBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.config.AppVersionHelper;
import com.gz.goldcoin.R;

import java.util.List;

public class AboutUsAdapter extends AdapterListeners<AboutUsBean.AboutUsData> {
    public AboutUsAdapter(RecyclerView recyclerView, List<AboutUsBean.AboutUsData> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(AboutUsBean.AboutUsData AboutUsBeanData, int viewType) {
        return R.layout.ttl_adapter_about_us;
    }

    @Override
    public void bindData(ItemViewHolder holder, AboutUsBean.AboutUsData data, int position) {

        holder.setText(R.id.tv_name, data.getInit_name());
        // Clearing before the check stops a recycled row from showing the version under another
        // entry. The check calls equals on getInit_id(), so a null id throws.
        holder.setText(R.id.tv_tips, "");
        // Entry 940 shows the app version
        if (data.getInit_id().equals("940")) {
            // The text is "v" followed by the version name, so a version name of 2.1.0 shows as
            // v2.1.0.
            holder.setText(R.id.tv_tips, new StringBuilder("v").append(AppVersionHelper.getInstance(getContext()).getVersionName()).toString());
        }
    }
}
