/*
 * Darkens an image while it is pressed by laying a translucent black filter over its drawable.
 */
package com.game.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that darkens while pressed.
 */
public class MaskImageView extends AppCompatImageView {

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs on each press and release, so the filter follows the pressed state. SRC_ATOP
        // tints only the drawable's opaque pixels.
        if (isPressed()) {
            setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
