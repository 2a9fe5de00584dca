/*
 * Draws a countdown ring that shrinks as time passes and notifies a listener when it runs out.
 * startCountDown runs a linear ValueAnimator from 0 to 100 over countdownTime seconds. Each frame
 * turns the progress into sweepAngle and redraws. onDraw draws the part of the ring not yet swept,
 * starting from the top. arcRect is only created in onLayout, so drawing depends on layout having
 * run first. The view cannot be clicked while the countdown runs.
 */
package com.gz.common.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gz.common.R;

import app.config.DensityUtil;

/**
 * 倒计时画圆弧花画圆环真正实现
 */
public class CircleCountDownView extends View {
    public Paint ringPaint;//画圆环的画笔
    public int progressTextSize;//进度文字的大小
    public int progressTextColor;//写进度文字的画笔颜色
    public float ringWidth;//宽度
    public int ringColor;
    public int countdownTime;//一共倒计时多少秒，没传的话默认60s
    public float sweepAngle;//扫过的角度
    public RectF arcRect;//圆环的矩形区域
    public int viewWidth;
    public int viewHeight;
    /**
     * Optional callback for the end of the animation; it may stay null, which is checked before
     * the call.
     */
    public CountDownFinishListener finishListener;

    public CircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
        ringColor = array.getColor(R.styleable.CircleCountDownView_ringColor, context.getResources().getColor(R.color.colorAccent));
        // Read as a plain float with no unit conversion, so the default 40 is used directly as the
        // stroke width in pixels.
        ringWidth = array.getFloat(R.styleable.CircleCountDownView_ringWidth, 40);
        // The default text size of 20sp is converted to pixels through DensityUtil.
        progressTextSize = array.getDimensionPixelSize(R.styleable.CircleCountDownView_progressTextSize, DensityUtil.spToPx(context, 20));
        progressTextColor = array.getColor(R.styleable.CircleCountDownView_progressTextColor, context.getResources().getColor(R.color.colorAccent));
        // Whole seconds; it is only read when startCountDown runs, so later changes do not affect
        // a running countdown.
        countdownTime = array.getInteger(R.styleable.CircleCountDownView_countdownTime, 60);
        array.recycle();
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);//抗锯齿
        // Clears the no-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }


    /**
     * 开启倒计时动画
     * 计时速度是匀速的
     * 一个动画搞定,更新进度交给估值器，并使用监听器回调
     */

    public void startCountDown() {
        // Click lock for the length of the countdown; the end listener below lifts it again.
        setClickable(false);
        // Seconds become milliseconds, so 60 gives 60000 ms.
        long duration = countdownTime * 1000;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        //设置插值器，匀速显示
        valueAnimator.setRepeatCount(0);
        //动画执行完，不重复执行动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //设置动画的角度
                float progress = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Progress in 0..100 maps to 0..360 degrees, cut to whole degrees; for example,
                // progress 25 gives 90.
                sweepAngle = (int) (progress / 100 * 360.0F);
                invalidate();
            }
        });
        valueAnimator.start();
        // Attached just after start, but it fires only when the animation reaches its end, so it
        // still reports completion and restores clickability.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(finishListener!=null){
                    finishListener.onCountDownFinish();
                }
                setClickable(true);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画底色圆弧，从-90度开始
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        // The sweep is sweepAngle minus 360, which is negative, so the arc runs counter-clockwise
        // from the top and covers the time still left: at 90 degrees swept it draws -270, and at
        // 360 it draws nothing.
        canvas.drawArc(arcRect, -90.0F, (sweepAngle - 360.0F), false, ringPaint);
        //文字画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(progressTextSize);
        paint.setColor(progressTextColor);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the arc bounds on every layout pass so they follow size changes.
        initParams();
    }

    private void initParams() {
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        // The stroke is centred on the path, so the rectangle is inset by half the ring width to
        // keep the stroke inside the view; a 200x200 view with width 40 gives (20, 20, 180, 180).
        this.arcRect = new RectF(0.0f + ringWidth / 2.0F, 0.0F + ringWidth / 2,
                viewWidth - ringWidth / 2, viewHeight - ringWidth / 2.0F);

    }



    public void setAddCountDownListener(CountDownFinishListener addCountDownListener) {
        this.finishListener = addCountDownListener;
    }

    /**
     * Must be called before startCountDown to change the duration.
     */
    public void setCountdownTime(int seconds) {
        this.countdownTime = seconds;
    }
}
