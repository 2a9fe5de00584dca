/*
 * Shows each picture URL string of a community post in a NetWorkImageView, loaded with Glide. An
 * ImageSizeAdjuster built from the view and its current layout params is attached as the request
 * listener, so it receives the load result before the image is shown. MyQuanZiItemAdapter creates
 * one of these adapters for each post row.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.ui.widgets.ImageSizeAdjuster;

public class QuanZiImageItemAdapter extends AdapterListeners<String> {

    public QuanZiImageItemAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        return R.layout.ttl_adapter_quanzi_img;
    }

    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {

        NetWorkImageView iv_quanzi = (NetWorkImageView) holder.getView(R.id.iv_quanzi);
        // The layout params are read from the view at bind time. A new adjuster is created on
        // every bind, so each load has its own listener tied to this row's view.
        ViewGroup.LayoutParams layoutParams = iv_quanzi.getLayoutParams();
        RequestBuilder<Drawable> request = Glide.with(iv_quanzi.getContext()).load(data);
        ImageSizeAdjuster sizeAdjuster = new ImageSizeAdjuster(iv_quanzi, layoutParams, iv_quanzi);
        // the size adjuster becomes the request's only listener; it has to be set before into()
        request.listener(sizeAdjuster);
        request.into(iv_quanzi);

    }
}
