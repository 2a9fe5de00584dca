/*
 * Turns a SeekBar on its side: width and height are swapped when measuring and on size change, the
 * canvas is rotated before drawing, and a touch's vertical position sets the progress, with the
 * top giving the maximum.
 */
package com.midalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
    
    public VerticalSeekBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }
    
    @Override
    public void onDraw(Canvas paramCanvas) {
        // Rotating by -90 degrees and shifting by the height puts the track's start at the bottom,
        // so the bar fills upward.
        paramCanvas.rotate(-90.0F);
        paramCanvas.translate(-getHeight(), 0.0F);
        super.onDraw(paramCanvas);
    }
    
    @Override
    public synchronized void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt2, paramInt1);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    
    @Override
    public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt2, paramInt1, paramInt4, paramInt3);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (!this.isEnabled()) {
            return false;
        }
        int i = paramMotionEvent.getAction();
        if ((i == 0) || (i == 1) || (i == 2)){
            // Progress is the inverted touch height: with max 100 and height 400, a touch at y=100
            // gives 100 - 25 = 75.
            setProgress(getMax() - (int) (getMax() * paramMotionEvent.getY() / getHeight()));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        return true;
    }
    
    @Override
    public synchronized void setProgress(int paramInt) {
        super.setProgress(paramInt);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
