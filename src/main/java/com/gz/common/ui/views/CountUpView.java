/*
 * Counts up one per Chronometer tick in elapsedTime and shows it split into hours, minutes and
 * seconds. A digit is added in front of any part that is 0..9. Every 60 ticks the optional
 * MinuteListener is called.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;

import app.util.helper.UiHelper;

/**
 * 计时器
 */
public class CountUpView extends Chronometer {


    public MinuteListener minuteListener;

    public CountUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("CountUpView", "CountUpView111");
        SimpleDateFormat format = new SimpleDateFormat("");
        setOnChronometerTickListener(tickListener);
    }


    /**
     * Tick count since the view was created; nothing here resets it.
     */
    public long elapsedTime;

    public long getCurrentTime() {
        return elapsedTime;
    }


    public OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            Log.i("CountUpView", "onChronometerTick");
            // Increments before the check, so onMinute fires at 60, 120 and so on, never at zero.
            ++elapsedTime;
            if (elapsedTime % 60 == 0 && minuteListener != null) {
                minuteListener.onMinute();
            }
            // Example: 3725 gives hours 3725/3600 = 1 → "01", minutes (3725%3600)/60 = 2 → "02",
            // seconds 125%60 = 5 → "05". Hours of 10 or more, including values over 99, are shown
            // in full.
            String hour = elapsedTime / 3600 > 9L ? new StringBuilder()
                    .append(elapsedTime / 3600)
                    .append("")
                    .toString() : new StringBuilder("0").append(elapsedTime / 3600).toString();
            String minute = (elapsedTime % 3600) / 60 > 9L ? new StringBuilder()
                    .append((elapsedTime % 3600) / 60)
                    .append("")
                    .toString() : new StringBuilder("0").append((elapsedTime % 3600) / 60).toString();
            String second = (elapsedTime % 3600) % 60 > 9 ? new StringBuilder()
                    .append((elapsedTime % 3600) % 60)
                    .append("")
                    .toString() : new StringBuilder("0").append((elapsedTime % 3600) % 60).toString();
            // The three parts are handed to UiHelper.concatFiveStrings with empty strings in
            // between.
            String time = UiHelper.concatFiveStrings(hour, "", minute, "", second);
            setText(time);

        }

    };

    /**
     * 分钟计时回调
     */


    public void setICountTimeImpl(MinuteListener minuteListener) {
        this.minuteListener = minuteListener;
    }


    public interface MinuteListener {
        void onMinute();
    }


    public void setTimeFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
    }
}
