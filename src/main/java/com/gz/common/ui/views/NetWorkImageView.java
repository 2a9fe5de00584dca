package com.gz.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView that loads its picture from a URL (or a local path) with Glide. The placeholder, a
 * drawable id or 0 for none, is shown while loading and when the load fails.
 */
public class NetWorkImageView extends AppCompatImageView {

    public NetWorkImageView(Context context) {
        super(context);
    }

    public NetWorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(Context context, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(this);
    }

    public void loadImage(String url, int placeholder) {
        loadImage(getContext(), url, placeholder);
    }

    public void setImageUrl(String url, int placeholder) {
        loadImage(url, placeholder);
    }

    public void setImageURI(String url) {
        loadImage(url, 0);
    }
}
