/*
 * Shows prize rows in a vertical flipper. `refreshItems` inflates one row per prize with its text,
 * coin count, optional avatar and click handler, installs the in/out animations, and flips only
 * when there is more than one row. `setImage`, `setIsDiaLog` and `setContent` are read only while
 * rows are built, so they must be called before `refreshItems`. `getPosition` reads the tag of the
 * row currently shown.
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

import app.ui.widgets.core.listener.MarqueeRollClickHandler;

public class MarqueeRollView extends ViewFlipper {

    public List<IndexBean.PrizeList> marquees;

    /**
     * True only when the layout sets `mvAnimDuration`; otherwise the durations in the animation
     * XML files are kept.
     */
    public boolean hasAnimDuration = false;
    public int interval = 3500;    // 滚动间隔
    public int animDuration = 500;    // 动画时长
    public int textSize = 16;      // 文字尺寸

    public boolean showImage = false;
    public boolean inDialog = false;
    public Context content = null;

    public Context context;

    public MarqueeRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (marquees == null) {
            marquees = new ArrayList<>();
        }

        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, 0, 0);
        // 获取自定义属性和默认值s
        interval = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval,
                interval);

        hasAnimDuration = mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        if (hasAnimDuration) {
            animDuration = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        }

        if (mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) mTypedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // Converts the pixel dimension back to sp and rounds it, e.g. 48 px at a scaledDensity
            // of 3 gives exactly 16.
            textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }

        // 注意,readonly,使用完需要立即调用
        mTypedArray.recycle();

        // 设置自定义属性值
        setFlipInterval(interval);

    }

    public void refreshItems(List<IndexBean.PrizeList> items) {
        // The list is replaced before the empty check, so a null or empty argument leaves the old
        // rows on screen while `getMarquees` returns the new value.
        setMarquees(items);
        if (marquees == null || marquees.size() == 0) {
            return;
        }

        // 设置轮播内容
        removeAllViews();
        clearAnimation();

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (hasAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);

        View view;
        for (int i = 0; i < marquees.size(); i++) {
            final int pos = i;
            IndexBean.PrizeList item = marquees.get(i);

            // Inflating with a null parent drops the root's layout_* attributes, so `addView`
            // gives each row default layout params.
            view = LayoutInflater.from(context).inflate(R.layout.view_roll_marquee, null);

            NetWorkImageView ivMarquee = view.findViewById(R.id.ivMarquee);

            TextView tvMarquee = view.findViewById(R.id.tvMarquee);
            tvMarquee.setText(item.getContent());
            TextView goldtv = view.findViewById(R.id.tv_gold);
            goldtv.setText(item.getGet_coin() + "");

            if (showImage) {
                ivMarquee.setVisibility(View.VISIBLE);
                // Inside a dialog the avatar loads through `loadImage` with the `content` context
                // from `setContent`; otherwise it is set by URI.
                if (inDialog) {
                    ivMarquee.loadImage(content, item.getUser_img(), 0);
                } else {
                    ivMarquee.setImageURI(item.getUser_img());
                }
            }
            // `setTextSize(float)` takes sp, which matches the conversion done in the constructor.
            tvMarquee.setTextSize(textSize);

            // The tag holds the row's position, which `getPosition` returns for the row in view.
            view.setTag(i);
            view.setOnClickListener(new MarqueeRollClickHandler(this, pos, view));

            addView(view);
        }

        // A single row is kept still rather than flipping to itself.
        if (marquees.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }

    }

    public List<IndexBean.PrizeList> getMarquees() {
        return marquees;
    }

    public int getPosition() {
        // Needs at least one row, since with no children `getCurrentView` has nothing to return.
        return (int) getCurrentView().getTag();
    }

    public void setContent(Context mContent) {
        this.content = mContent;
    }

    public void setImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setIsDiaLog(boolean inDialog) {
        this.inDialog = inDialog;
    }

    public void setMarquees(List<IndexBean.PrizeList> marquees) {
        this.marquees = marquees;
    }

    public interface RollItemClickListener {
        void onItemClick(int position, View view);
    }

    public RollItemClickListener onItemClickListener;

    public void setOnItemClickListener(RollItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
