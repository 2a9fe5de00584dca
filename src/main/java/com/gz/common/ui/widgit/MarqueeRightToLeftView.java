/*
 * Scrolls one marquee row horizontally across the screen. `startMarquee` loads the list and fills
 * the row with the first item. `startScroll` then animates `translationX` from the starting offset
 * to past the left edge, and at each end it resets the offset, shows the next item and starts
 * another pass. The row's views come from `setContent` inflating a layout into this view, so
 * `setContent` must run before `showNextItem` looks them up by id. `scrollAnimator` and
 * `resumeScroll` are shared with the attach/detach callbacks, so scrolling stops while detached
 * and restarts on reattach.
 */
package com.gz.common.ui.widgit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.bean.MarqueeBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeRightToLeftView extends ViewFlipper {

    public List<MarqueeBean> marquees = new ArrayList<>();

    public Context context;

    /**
     * `interval` only feeds `setFlipInterval`; the scroll pace comes from `animDuration`, the time
     * of one full pass.
     */
    public int interval = 1500;    // 滚动间隔
    public int animDuration = 7000;    // 动画时长
    public int textSize = 16;      // 文字尺寸

    public float startTranslationX = 0;

    private ObjectAnimator scrollAnimator;
    private boolean resumeScroll;

    public MarqueeRightToLeftView(Context context, AttributeSet attrs) {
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
        if (mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration)) {
            animDuration = mTypedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        }

        if (mTypedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) mTypedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // Converts the pixel dimension back to sp and rounds it: 50 px at a scaledDensity of 3
            // gives 16.67 + 0.5, which truncates to 17.
            textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }

        // 注意,readonly,使用完需要立即调用
        mTypedArray.recycle();

        // 设置自定义属性值
        setFlipInterval(interval);

        // Records the offset the view had when built; every pass starts from it and every reset
        // returns to it.
        startTranslationX = getTranslationX();
    }

    public int index = 0;

    /**
     * Returns false for an empty list, or when `index` has run past the end. In the wrap case it
     * resets `index` and the offset but shows nothing new, so with three items the calls show 0,
     * 1, 2, then wrap, and the following call shows 0.
     */
    public boolean showNextItem() {
        if (marquees.isEmpty()) {
            return false;
        }
        boolean isReset = false;
        if (index >= marquees.size()) {
            index = 0;
            setTranslationX(startTranslationX);
            isReset = true;
        }
        if (isReset) {
            return false;
        }

        final int pos = index;
        MarqueeBean item = marquees.get(pos);

        NetWorkImageView ivMarquee = findViewById(R.id.ivMarquee);
        TextView tvMarquee = findViewById(R.id.tvMarquee);
        tvMarquee.setText(item.getContent());
        TextView goldtv = findViewById(R.id.tv_gold);
        goldtv.setText(item.getGet_coin()+"");

        // The tag records the shown position, which `getPosition` reads back.
        setTag(pos);
        index++;

        return true;
    }


    public void startScroll(int duration) {
        // From `startTranslationX` to −`startTranslationX` − width: with a start of 0 and a width
        // of 1080 the row ends at −1080, just past its own left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"translationX",startTranslationX, - startTranslationX-getWidth());
        scrollAnimator = animator;
        animator.setDuration(duration);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            // Per-animator flag. `cancel()` reports a cancel and then an end, and this flag keeps
            // the end handler from starting a new pass after a cancel from `startMarquee` or
            // detach.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setTranslationX(startTranslationX);
                showNextItem();
                // Each pass builds a fresh animator and stores it in `scrollAnimator`, so a cancel
                // elsewhere always hits the running pass.
                startScroll(duration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void startMarquee(List<MarqueeBean> items){
        // An empty list is ignored and the current content keeps scrolling.
        if (items.isEmpty()) {
            return;
        }
        index = 0;
        setMarquees(items);
        showNextItem();
        clearAnimation();
        // Cancels the running pass first so two scroll loops never run at once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        // A detached view only marks the scroll to start once it is attached.
        resumeScroll = !isAttachedToWindow();
        if (!marquees.isEmpty() && !resumeScroll) {
            startScroll(animDuration);
        }
    }

    public List<MarqueeBean> getMarquees() {
        return marquees;
    }

    public int getPosition() {
        // The cast unboxes the tag, so this needs `showNextItem` to have shown an item first; a
        // null tag throws.
        return (int) getTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a scroll was pending, none is running and there are items. The offset
        // is reset because the cancelled pass may have stopped midway.
        if (resumeScroll && scrollAnimator == null && !marquees.isEmpty()) {
            setTranslationX(startTranslationX);
            startScroll(animDuration);
        }
        resumeScroll = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
            // `resumeScroll` is set only when a pass was actually running, so a view that never
            // scrolled stays idle on reattach.
            resumeScroll = true;
        }
    }

    public void setContent(Context content) {
        // Attaches the row layout as a child of this view; `showNextItem` finds `ivMarquee`,
        // `tvMarquee` and `tv_gold` inside it.
        LayoutInflater.from(context).inflate(R.layout.view_move_right_to_left_marquee, this, true);
    }

    public void setIsDiaLog(boolean inDialog) {}

    public void setImage(boolean showImage) {
    }

    public void setMarquees(List<MarqueeBean> marquees) {
        this.marquees = marquees;
    }


    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
    }

    public interface ItemClickListener {
    }

}
