/*
 * Shows a single image loaded with Glide from a URL into the fragment's layout, with a placeholder
 * while loading. The URL is kept both in a field and in the arguments bundle under "url", so a
 * fragment recreated through the no-argument constructor reads it back in onCreate before initView
 * uses it.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.http.bean.MemberCenterBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.base.list.BaseFragment;

public class PicPreviewChildFragment extends BaseFragment {
    public String mUrl;
    public RecyclerView rlv;
    public List<MemberCenterBean.MebmerCenterData> contents;

    /**
     * Saving the URL in the arguments lets it survive recreation, where only the arguments bundle
     * is restored.
     */
    public PicPreviewChildFragment(String url) {
        mUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; onCreate takes the URL back from the arguments.
     */
    public PicPreviewChildFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor was used without setting any,
        // leaving mUrl unchanged.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_pic_preview_child;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ImageView iv = mView.findViewById(R.id.iv_bg);
        // The placeholder is shown until the image from mUrl finishes loading.
        Glide.with(getContext())
                .load(mUrl)
                .placeholder(R.mipmap.table_ejjm_zz)
                .into(iv);
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
