/*
 * Renders one avatar for each group user in the horizontal strip that IndexAdapter builds inside
 * each group row. Each item passes the user's image URL to NetWorkImageView.setImageUrl, with
 * default_avatar as the fallback resource.
 */
package com.gz.goldcoin.ui.adapter.index;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;

import java.util.List;

public class IndexUserAdapter extends AdapterListeners<IndexBean.GroupList.GroupUserList> {

    public IndexUserAdapter(RecyclerView recyclerView, List<IndexBean.GroupList.GroupUserList> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, IndexBean.GroupList.GroupUserList data, int position) {
        NetWorkImageView mNiv = (NetWorkImageView) holder.getView(R.id.niv);
        mNiv.setImageUrl(data.getUser_img(),R.drawable.default_avatar);
    }

    /**
     * All users share the same item layout.
     */
    @Override
    public int getItemLayoutResId(IndexBean.GroupList.GroupUserList groupUserList, int viewType) {
        return R.layout.ttl_adapter_index_user;
    }
}
