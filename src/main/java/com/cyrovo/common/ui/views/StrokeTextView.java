/*
 * A TextView that draws an outline behind its text. onDraw first paints the text with a
 * stroke-style Paint in the configured color and width, then lets the normal TextView drawing fill
 * the text over it. The color and width come from the StrokeTextView XML attributes, default to
 * 0x33000000 and 3 when absent, and can be changed later through the setters.
 */
package com.cyrovo.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyrovo.common.R;

public class StrokeTextView extends AppCompatTextView {
    public Paint strokePaint;
    public int strokeColor;
    public float strokeWidth;

    public StrokeTextView(Context  context, AttributeSet attrs) {
        super(context, attrs);
        initStroke(attrs);
    }

    public StrokeTextView(Context  context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStroke(attrs);
    }

    /**
     * Both constructors call this method, so strokePaint is never null by the time onDraw or a
     * setter runs. The width of 3 set first is replaced at the end by the resolved strokeWidth.
     */
    public final void initStroke(AttributeSet attrs) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3f);
        strokePaint.setAntiAlias(true);

        if (attrs != null) {
            // The TypedArray must be recycled after the reads, which is why a.recycle() follows
            // them. getDimension returns pixels, so the default of 3 is 3 px and not 3 dp.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = a.getColor(
                    R.styleable.StrokeTextView_strokeColor, 0x33000000);
            strokeWidth = a.getDimension(
                    R.styleable.StrokeTextView_strokeWidth, 3f);
            a.recycle();
        } else {
            strokeColor = 0x33000000;
            strokeWidth = 3f;
        }
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Text size and typeface are copied from the view on every draw, so the outline keeps
        // matching the fill after either one changes.
        strokePaint.setTextSize(getTextSize());
        strokePaint.setTypeface(getTypeface());

        String text = getText().toString();
        // Centres the outline horizontally across the whole view width: a width of 300 and a
        // measured text width of 120 give x = 90. y uses the same baseline as the fill drawn by
        // super.onDraw.
        float x = (getWidth() - strokePaint.measureText(text)) / 2;
        float y = getBaseline();

        // 先绘制描边
        canvas.drawText(text, x, y, strokePaint);
        // 再绘制文字
        super.onDraw(canvas);
    }

    /**
     * Updates both the stored value and the paint, then invalidates the view so the next onDraw
     * uses the new color. setStrokeWidth below works the same way.
     */
    public void setStrokeColor(int  color) {
        this.strokeColor = color;
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }
}
