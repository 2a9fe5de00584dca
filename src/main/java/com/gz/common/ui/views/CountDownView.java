/*
 * Shows a countdown as text using Chronometer's periodic tick callback: each tick lowers
 * remainingTime by one and shows it. The caller sets remainingTime directly. On a tick where it is
 * already 0 or below, it is clamped to 0, the chronometer stops and the completion listener is
 * called. Starting at 3, the ticks show 2, 1 and 0, and completion fires on the following tick.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;

public class CountDownView extends Chronometer {

    public OnTimeCompleteListener completeListener;
    public long remainingTime;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SimpleDateFormat format = new SimpleDateFormat("");
        setOnChronometerTickListener(tickListener);
    }


    public OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if (remainingTime <= 0) {
                remainingTime = 0;
                updateText();
                stop();
                if (completeListener != null) completeListener.onComplete();
            } else {
                --remainingTime;
                updateText();
            }
        }
    };

    public final void updateText() {
        // The text is "(" followed by the number, for example "(5".
        String time = new StringBuilder("(")
                .append(remainingTime)
                .append("")
                .toString();
        setText(time);
    }


    public void setOnTimeCompleteListener(OnTimeCompleteListener onTimeCompleteListener) {
        this.completeListener = onTimeCompleteListener;
    }


    /**
     * The pattern only builds a local formatter and does not change what updateText shows.
     */
    public void setTimeFormat(String format) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
    }

    public interface OnTimeCompleteListener {
        void onComplete();
    }
}
