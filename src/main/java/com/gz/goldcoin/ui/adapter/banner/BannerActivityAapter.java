/*
 * Binds index icon entries into a RecyclerView. It picks one of three item layouts from mType and
 * loads each entry's icon image into iv_bg. mType is set once at construction, so every row shares
 * the same layout.
 */
package com.gz.goldcoin.ui.adapter.banner;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.util.ImageLoader;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class BannerActivityAapter extends AdapterListeners<IndexBean.indexIconList> {

    public Activity mActivity;
    /**
     * 0, and any value other than 1 or 2, uses the default banner layout; 1 and 2 select their own
     * layouts.
     */
    public int mType; // 布局类型


    public BannerActivityAapter(RecyclerView rv, List<IndexBean.indexIconList> datas, Activity activity, int type) {
        super(rv, datas);
        this.mType = type;
        this.mActivity = activity;
    }



    @Override
    public void bindData(ItemViewHolder holder, IndexBean.indexIconList item, int position) {
        FrameLayout frameLayout = (FrameLayout) holder.findView(R.id.fl);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_bg);
        // Rows of type 1 get no image load, so iv_bg shows only what its layout defines.
        if (mType != 1) {
            ImageLoader.loadImage(imageView, item.getIcon_img());
        }

    }

    @Override
    public int getItemLayoutResId(IndexBean.indexIconList item, int position) {
        // For example, mType 3 falls through to the else branch and uses ttl_adapter_banner_index,
        // the same as type 0.
        if (mType == 0) {
            return R.layout.ttl_adapter_banner_index;
        } else if (mType == 1) {
            return R.layout.ttl_adapter_banner_index1;
        } else if (mType == 2) {
            return R.layout.ttl_adapter_banner_index2;
        } else {
            return R.layout.ttl_adapter_banner_index;
        }
    }

}
