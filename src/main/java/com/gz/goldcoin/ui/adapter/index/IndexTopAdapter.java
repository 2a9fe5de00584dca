/*
 * Shows each sign-in entry of the index page as a single image row, loading its novice image into
 * iv_bg through ImageLoader; no text or click handling is bound here.
 */
package com.gz.goldcoin.ui.adapter.index;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.goldcoin.R;
import app.ui.util.ImageLoader;

import java.util.List;

public class IndexTopAdapter extends AdapterListeners<IndexBean.SigninList> {

    public IndexTopAdapter(RecyclerView recyclerView, List<IndexBean.SigninList> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, IndexBean.SigninList data, int position) {
        ImageView mIvBg = (ImageView) holder.getView(R.id.iv_bg);

        // Loaded through the shared ImageLoader (Glide), and no placeholder is set here.
        ImageLoader.INSTANCE.loadImage(mIvBg,data.getNovice_img());
    }

    /**
     * Every entry uses this one layout whatever the view type.
     */
    @Override
    public int getItemLayoutResId(IndexBean.SigninList SigninList, int viewType) {
        return R.layout.ttl_adapter_index_top;
    }
}
