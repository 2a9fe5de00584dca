/*
 * Lists home mail entries, showing each mail's content and toggling the view_point marker from its
 * zt status; it reuses the help item layout.
 */
package com.gz.goldcoin.ui.adapter.eamil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HomeEmailData;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class HomeEmailAdapter extends AdapterListeners<HomeEmailData.HomeEmailList> {

    public HomeEmailAdapter(RecyclerView rv, List<HomeEmailData.HomeEmailList> datas) {
        super(rv, datas);
    }

    @Override
    public void bindData(ItemViewHolder holder, HomeEmailData.HomeEmailList item, int position) {
      holder.setText(R.id.tv_name, item.getMail_content());
      // Only zt equal to 2 shows the marker; any other value hides it with GONE, so the marker
      // takes no space.
      boolean read = item.getZt() == 2;
      holder.findView(R.id.view_point).setVisibility(read ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemLayoutResId(HomeEmailData.HomeEmailList item, int position) {
        return R.layout.ttl_adapter_home_help_item;
    }
}
