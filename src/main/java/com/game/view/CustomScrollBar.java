package com.game.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line announcement bar: text wider than the bar scrolls across it without end.
 */
public class CustomScrollBar extends AppCompatTextView {

    public CustomScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // A marquee only runs while focused or selected; the bar never takes focus.
        return true;
    }
}
