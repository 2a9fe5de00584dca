/*
 * Shows prize rows in a vertical flipper. `startWithList` inflates one row per prize with its
 * text, coin count and optional avatar, and adds a click that reports the position and text view
 * to `onItemClickListener`. Both animations always get `animDuration`, so the 500 ms default
 * overrides the animation XML even when no attribute is set. `getPosition` reads the tag of the
 * row in view.
 */
package com.gz.common.ui.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.bean.IndexBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize marquee: one row per prize (layout view_roll_marquee), flipped every interval.
 */
public class MarqueeView extends ViewFlipper {

    public List<IndexBean.PrizeList> marquees;

    public int interval = 3500;    // 滚动间隔
    public int animDuration = 500;    // 动画时长
    public int textSize = 12;      // 文字尺寸

    public Context context;
    public boolean showImage = false;
    public OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if(marquees == null){
            marquees = new ArrayList<>();
        }
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, 0, 0);
        // 获取自定义属性和默认值s
        interval = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval,
                interval);
        if(mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration)){
            animDuration = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        }

        if(mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)){
            textSize = (int)mTypedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // Converts the pixel dimension back to sp and rounds it: 40 px at a scaledDensity of 3
            // gives 13.33 + 0.5, which truncates to 13.
            textSize = (int) (textSize/context.getResources().getDisplayMetrics().scaledDensity+ 0.5f);
        }

        // 注意,readonly,使用完需要立即调用
        mTypedArray.recycle();

        // 设置自定义属性值
        setFlipInterval(interval);
    }

    public List<IndexBean.PrizeList> getMarquees() {
        return marquees;
    }

    public int getPosition(){
        // Fails when there are no rows, as `getCurrentView` then has no row to tag.
        return (int) getCurrentView().getTag();
    }


    public void setMarquees(List<IndexBean.PrizeList> marquees) {
        this.marquees = marquees;
    }

    public void setImage(boolean showImage){
        this.showImage = showImage;
    }

    /**
     * Replaces the rows with one per prize; a single row is not flipped.
     */
    public void startWithList(List<IndexBean.PrizeList> marquees) {
        setMarquees(marquees);
        // Old rows are cleared first; an empty list leaves the flipper empty and stopped.
        removeAllViews();
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        animOut.setDuration(animDuration);
        setOutAnimation(animOut);
        for (int i = 0; i < marquees.size(); i++) {
            final int pos = i;
            IndexBean.PrizeList item = marquees.get(i);
            // Passing `this` as parent with attachToRoot false keeps the row's own layout params
            // from the XML without adding it yet.
            View view = LayoutInflater.from(context).inflate(R.layout.view_roll_marquee, this, false);
            TextView tvMarquee = view.findViewById(R.id.tvMarquee);
            tvMarquee.setText(item.getContent());
            tvMarquee.setTextSize(textSize);
            ((TextView) view.findViewById(R.id.tv_gold)).setText(item.getGet_coin() + "");
            if (showImage) {
                NetWorkImageView ivMarquee = view.findViewById(R.id.ivMarquee);
                ivMarquee.setVisibility(View.VISIBLE);
                ivMarquee.setImageURI(item.getUser_img());
            }
            view.setTag(i);
            // The listener is read at click time, so it may be set after `startWithList`; it
            // receives the text view, not the whole row.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos, tvMarquee);
                }
            });
            addView(view);
        }
        // A single row is kept still rather than flipping to itself.
        if (marquees.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }

}
