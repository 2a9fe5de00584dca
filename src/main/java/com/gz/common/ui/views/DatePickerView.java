/*
 * Draws a vertical wheel of strings: the selected item in the middle, the others above and below,
 * shrunk and faded by their distance from the centre. A drag adds to scrollOffset. Once the offset
 * passes half an item pitch (2.8 × minTextSize), the wheel steps one item and the offset drops by
 * a full pitch. In loop mode a step rotates the list itself, so the chosen item stays near the
 * middle. In non-loop mode only selectedIndex moves. On release, a Timer posts messages every 10
 * ms to a Handler that moves the offset back to zero, then reports the selected string. Drawing
 * waits until onMeasure has set the text sizes.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.helper.UiHelper;

/**
 *
 * 无限循环滚轮，或数值选择器
 *
 */
public class DatePickerView extends View {


    //Text attributes.
    public Paint selectedPaint;
    public Paint unselectedPaint;
    public float maxTextSize = 80;
    public float minTextSize = 40;
    public float maxAlpha = 255;
    public float minAlpha = 120;

    //Data
    public List<String> items = new ArrayList<>();
    /**
     * In loop mode selectedIndex is kept fixed while items rotate; in non-loop mode items stay in
     * place and selectedIndex moves.
     */
    public boolean loop = true;//是否可以循环
    public int selectedIndex;//被选择了的index

    //Sizes and measurements
    public int viewHeight;
    public int viewWidth;

    public float lastTouchY;//上次触摸屏幕的Y，就是点中选中的item的哪里
    /**
     * Pixel offset of all items from their rest positions; positive moves the content down.
     */
    public float scrollOffset = 0;//scrollOffset表示所有内容距离滚轮中间的正负偏移值
    public SelectListener selectListener;
    public boolean measured = false;
    public boolean canScroll = true;


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.parseColor(""));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(Color.parseColor(""));
    }


    public interface SelectListener {
        void onSelect(String data);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        // Text sizes follow the view height: 700 px gives max 100 and min about 45.5, so one item
        // pitch is about 127.3 px.
        this.maxTextSize = viewHeight / 7f;
        this.minTextSize = maxTextSize / 2.2f;
        this.measured = true;
        invalidate();
    }


    /**
     * onTouch控制整个滚轮的滚动偏移（scrollOffset）。
     */


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }

                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                // Half a pitch (about 63.6 px in the example) triggers a step, and subtracting a
                // full pitch keeps the content visually continuous: 70 becomes about -57.3.
                if (scrollOffset > 2.8f * minTextSize / 2f) {//向下滑动
                    // At the first item in non-loop mode the index does not change; lastTouchY is
                    // still updated so the next move is measured from here.
                    if (!loop && selectedIndex == 0) {//第一个了
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex--;
                    // Does nothing in non-loop mode, where the index change above does the work.
                    this.moveLastToFront();
                    scrollOffset -= 2.8f * minTextSize;
                } else if (scrollOffset < -2.8f * minTextSize / 2f) {//向上滑动
                    // This bound does not test loop; it stops the step whenever the selected index
                    // is the last one.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) selectedIndex++;
                    this.moveFirstToEnd();
                    scrollOffset += 2.8f * minTextSize;

                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release with no offset needs no settle animation.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0f;
                    break;
                }

                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                scrollTask = new ScrollTask(scrollHandler);
                // Starts at once and repeats every 10 ms on the Timer thread; the task only posts
                // a message, so offset changes and redraws happen on the Handler's thread.
                scrollTimer.schedule(scrollTask, 0, 10);
                break;
        }

        return true;
    }


    public ScrollTask scrollTask;

    //return 0<=x<=1。
    public final float computeScaleFactor(float totalDis, float dis) {
        // Computes 1 − (dis/totalDis)², clamped at 0 and the same for negative distances. With
        // totalDis 175: distance 0 gives 1, 87.5 gives 0.75, and 175 or more gives 0.
        float proportion = dis / totalDis;
        float result = (float) (1 - Math.pow(proportion, 2));
        return result < 0f ? 0f : result;
    }


    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }


    /**
     * 被选中时的效果
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Offsets under 10 px snap to zero and end the animation. The listener fires only
            // while a task is active, so it fires once per settle.
            if (Math.abs(scrollOffset) < 10f) {
                scrollOffset = 0f;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    if (selectListener != null) {
                        selectListener.onSelect(items.get(selectedIndex));
                    }
                }
            } else {
                // Divides the offset by its own absolute value to get its sign, then moves 10 px
                // toward zero: -35 goes to -25, then -15, then -5, which then snaps.
                scrollOffset = scrollOffset - (scrollOffset / Math.abs(scrollOffset)) * 10f;
            }
            invalidate();
        }
    };
    public Timer scrollTimer = new Timer();


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, touches are not dispatched at all.
        return canScroll && super.dispatchTouchEvent(event);
    }

    public void setCanScroll(boolean select) {
        this.canScroll = select;
    }


    /**
     * Rotates right, so [a, b, c] becomes [c, a, b]; the list must not be empty.
     */
    public final void moveLastToFront() {
        if (!loop) return;
        String lastItem = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, lastItem);
    }


    /**
     * Rotates left, so [a, b, c] becomes [b, c, a].
     */
    public final void moveFirstToEnd() {
        if (!loop) return;
        String firstItem = items.get(0);
        items.remove(0);
        items.add(firstItem);
    }

    /**
     * 设置成员变量的值
     */

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * @param _data  字符串集合
     */
    public void setData(List<String> _data) {
        // Keeps the caller's list object, so rotations in loop mode reorder that same list. The
        // starting index is a quarter of the size, for example 3 for 12 items.
        items = _data;
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int selected_) {
        selectedIndex = selected_;
        if (loop) {
            // In loop mode the list is rotated until the chosen item sits at size/2. With 12 items
            // and index 9, the distance is -3: three left rotations move it to 6.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    //设置被选中的字符串
    public void setSelected(String str) {
        for (int i = 0; i < items.size(); i++) {
            // Only the first equal entry is used; if none matches, the selection stays as it was.
            if (items.get(i).equals(str)) {
                setSelected(i);
                break;
            }
        }
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    /**
     * 数据是否可以循环
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /*
     * 绘制选中项上方（factor为-1）或下方（factor为1）第index个数据
     */

    public final void drawItem(Canvas canvas, int index, int factor) {
        int textAreaHeight = viewHeight;
        // Distance of this item from the centre line: pitch × index, plus the offset with its sign
        // flipped for items above.
        float i = 2.8f * minTextSize * index + factor * scrollOffset;
        float factor_scale = computeScaleFactor(textAreaHeight / 4f, i);
        // The distance-based factor is passed to UiHelper.interpolateLinear to pick a size between
        // the max and min text sizes, and likewise an alpha value below.
        float textSize = UiHelper.interpolateLinear(maxTextSize, minTextSize, factor_scale, minTextSize);
        unselectedPaint.setTextSize(textSize);
        unselectedPaint.setAlpha((int) UiHelper.interpolateLinear(maxAlpha, minAlpha, factor_scale, minAlpha));

        // For either factor this works out to one pitch per step away from the middle plus
        // scrollOffset, so every item moves together with the drag.
        float centerY = (float) (viewHeight / 2.0 + factor * i);
        Paint.FontMetricsInt fontMetricsInt = unselectedPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom places the glyphs' vertical centre on
        // centerY.
        float baseline = (float) (centerY - (fontMetricsInt.top / 2.0 + fontMetricsInt.bottom / 2.0));
        // Callers keep selectedIndex + factor*index inside the list bounds.
        String text = items.get(selectedIndex + factor * index);
        canvas.drawText(text, (float) (viewWidth / 2.0), baseline, unselectedPaint);


    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //textAreaHeight决定了，字变大变小的速度，
        //textAreaHeight设置得越小，字变大变小速度越快，幅度范围越大
        if (!measured) return;
        int textAreaHeight = viewHeight;
        // The selected item uses the same scale curve, with the offset itself as its distance.
        float scale_seleted = computeScaleFactor(textAreaHeight / 4f, scrollOffset);
        float textSize = UiHelper.interpolateLinear(maxTextSize, minTextSize, scale_seleted, minTextSize);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setAlpha((int) UiHelper.interpolateLinear(maxAlpha, minAlpha, scale_seleted, minAlpha));
        float centerY = (float) (viewHeight / 2.0 + scrollOffset);
        float centerX = (float) (viewWidth / 2.0);
        Paint.FontMetricsInt fontMetricsInt = selectedPaint.getFontMetricsInt();
        float baseline = (float) (centerY - (fontMetricsInt.top / 2.0 + fontMetricsInt.bottom / 2.0));
        if (items.size() > 0) {
            canvas.drawText(items.get(selectedIndex), centerX, baseline, selectedPaint);
        }

        // Every remaining item is drawn on both sides, not only the visible ones; items beyond the
        // scale range get factor 0.
        int i = 1;
        // draw items above selectedIndex
        while (selectedIndex - i >= 0) {
            drawItem(canvas, i, -1);
            i++;
        }

        i = 1;
        // draw items below selectedIndex
        while (selectedIndex + i < items.size()) {
            drawItem(canvas, i, 1);
            i++;
        }
    }


}
