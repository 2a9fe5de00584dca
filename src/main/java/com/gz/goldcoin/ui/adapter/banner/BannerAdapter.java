/*
 * Fills each BGABanner page by loading the item's image source string into the sdv ImageView of
 * that page's LinearLayout.
 */
package com.gz.goldcoin.ui.adapter.banner;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gz.goldcoin.R;

import app.ui.util.ImageLoader;

public class BannerAdapter implements BGABanner.Adapter<LinearLayout, String> {

  @Override
  public void fillBannerItem(BGABanner banner, LinearLayout itemView, String item, int position) {
    ImageView simpleDraweeView = itemView.findViewById(R.id.sdv);
    ImageLoader.loadImage(simpleDraweeView, item);
  }
}
