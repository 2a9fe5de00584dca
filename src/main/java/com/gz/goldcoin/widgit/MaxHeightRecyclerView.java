/*
 * Gives a RecyclerView an optional maximum height read from layout attributes, enforced by
 * replacing the height measure spec when a positive limit is set.
 */
package com.gz.goldcoin.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        // No attributes are read here, so mMaxHeight stays 0 and height is not capped.
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context, attrs);
    }

    public int mMaxHeight;

    private void initialize(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Defaults to the current value, 0; MATCH_PARENT or WRAP_CONTENT come back negative and so
        // set no cap.
        this.mMaxHeight = attributes.getLayoutDimension(0, this.mMaxHeight);
        attributes.recycle();
    }

    // Caps the measured height at mMaxHeight when one is set
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With mMaxHeight 600 the view is measured with AT_MOST 600 in place of the parent's
        // height spec, so it can be shorter but never taller.
        final int usedHeightSpec = (this.mMaxHeight > 0) ? View.MeasureSpec.makeMeasureSpec(this.mMaxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, usedHeightSpec);
    }

}
