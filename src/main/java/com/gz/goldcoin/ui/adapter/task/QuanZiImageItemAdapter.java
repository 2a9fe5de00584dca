package com.gz.goldcoin.ui.adapter.task;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.ui.widgets.ImageSizeAdjuster;
import m.g.a.b;

/**
 * Strip of post pictures, each loaded from a URL string.
 */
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
        ViewGroup.LayoutParams layoutParams = iv_quanzi.getLayoutParams();
        m.g.a.g request = b.d(iv_quanzi.getContext()).o(data);
        ImageSizeAdjuster sizeAdjuster = new ImageSizeAdjuster(iv_quanzi, layoutParams, iv_quanzi);
        // the size adjuster becomes the request's only listener
        request.H = null;
        // The fresh list drops any listeners already on the request. The adjuster has to be in it
        // before A(iv_quanzi) is called.
        ArrayList listeners = new ArrayList<>();
        request.H = listeners;
        listeners.add(sizeAdjuster);
        request.A(iv_quanzi);

    }
}
