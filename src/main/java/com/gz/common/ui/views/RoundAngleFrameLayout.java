/*
 * Rounds the corners of a FrameLayout's drawn content and can outline it with a thin border. The
 * constructor reads the radii and border settings from XML attributes and builds the paints. Each
 * draw renders the children into an offscreen layer and strokes the straight edges if the border
 * is on. Then, for every corner with a positive radius, it erases the area outside a quarter
 * circle and strokes that arc. The radius and border fields are read on every draw, but
 * borderPaint takes its colour from borderColor only once, in the constructor.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gz.common.R;

public class RoundAngleFrameLayout extends FrameLayout {

    public Paint clearPaint;
    public Paint borderPaint;
    public Paint layerPaint;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    // 是否设置边框
    public boolean showBorder = false;
    // 边框的颜色
    public int borderColor = Color.parseColor("#d6d6d6");



    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes all radii stay zero and the border stays off, so nothing is rounded
        // or outlined.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlashRelativeLayout);
            float radius = typedArray.getDimension(R.styleable.FlashRelativeLayout_radius, 0);
            // Each corner falls back to the shared radius: with radius 8dp and only
            // bottomLeftRadius set to 0, three corners get 8dp and the bottom-left stays square.
            topLeftRadius = typedArray.getDimension(R.styleable.FlashRelativeLayout_topLeftRadius, radius);
            topRightRadius = typedArray.getDimension(R.styleable.FlashRelativeLayout_topRightRadius, radius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.FlashRelativeLayout_bottomLeftRadius, radius);
            bottomRightRadius = typedArray.getDimension(R.styleable.FlashRelativeLayout_bottomRightRadius, radius);
            showBorder = typedArray.getBoolean(R.styleable.FlashRelativeLayout_isShowBorder, false);
            borderColor = typedArray.getInteger(R.styleable.FlashRelativeLayout_borderColorRound,
                borderColor);
            typedArray.recycle();
        }
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels by the source alpha, so this opaque fill makes the
        // area it covers fully transparent; the white itself never shows.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A separate layer confines the DST_OUT erasing to this view's own pixels instead of
        // punching through what the parent already drew; the restore at the end composites it
        // back.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The edge lines stop one radius short of each corner, so the cleared corners do not cut
        // them and the arcs drawn later fill the gaps.
        if (showBorder) {
            // 上边框
            canvas.drawLine(topLeftRadius, 0, getWidth() - topRightRadius, 0, borderPaint);
            // 下边框
            canvas.drawLine(bottomLeftRadius, getHeight(), getWidth() - bottomRightRadius, getHeight(), borderPaint);
            // 左边框
            canvas.drawLine(0, topLeftRadius, 0, getHeight() - bottomLeftRadius, borderPaint);
            // 右边框
            canvas.drawLine(getWidth(), topRightRadius, getWidth(), getHeight() - bottomRightRadius, borderPaint);
        }
        //处理左上角
        if (topLeftRadius > 0) {
            Path path = new Path();
            // The area runs from (0, r) to the corner (0, 0) to (r, 0), then the arc sweeps
            // counter-clockwise back to (0, r); with r = 20 the arc's oval spans 0 to 40 on both
            // axes.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            //该方法是画出RectF这个矩形的内切圆弧
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
            if (showBorder) {
                // 左上角 边框
                Path cornerPath1 = new Path();
                // Arcing on an empty path starts at the arc's first point, so only the curve is
                // stroked, and it comes after the clear so it is not erased.
                cornerPath1.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
                canvas.drawPath(cornerPath1, borderPaint);
            }
        }

        // 右上角
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path1 = new Path();
            path1.moveTo(width - topRightRadius, 0);
            path1.lineTo(width, 0);
            path1.lineTo(width, topRightRadius);
            // The arc starts at angle 0, the point (width, r), and sweeps -90 to (width - r, 0);
            // with width 200 and r 20 the oval spans x from 160 to 200.
            path1.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0f, -90f);
            path1.close();
            canvas.drawPath(path1, clearPaint);
            if (showBorder) {
                // 右上角 边框
                Path cornerPath2 = new Path();
                cornerPath2.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
                canvas.drawPath(cornerPath2, borderPaint);
            }
        }

        //左下角
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path1 = new Path();
            path1.moveTo(0, height - bottomLeftRadius);
            path1.lineTo(0, height);
            path1.lineTo(bottomLeftRadius, height);
            // From 90 degrees, the point (r, height), a 90-degree sweep ends at (0, height - r).
            path1.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90f, 90f);
            path1.close();
            canvas.drawPath(path1, clearPaint);
            if (showBorder) {
                // 左下角 边框
                Path cornerPath3 = new Path();
                cornerPath3.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
                canvas.drawPath(cornerPath3, borderPaint);
            }
        }
        //右下角
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path1 = new Path();
            path1.moveTo(width - bottomRightRadius, height);
            path1.lineTo(width, height);
            path1.lineTo(width, height - bottomRightRadius);
            // From angle 0 at (width, height - r) the arc sweeps clockwise to (width - r, height).
            path1.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0f, 90f);
            path1.close();
            canvas.drawPath(path1, clearPaint);
            if (showBorder) {
                // 右下角 边框
                Path cornerPath4 = new Path();
                cornerPath4.arcTo(new RectF(width - bottomRightRadius * 2,
                    height - bottomRightRadius * 2, width, height), 0, 90);
                canvas.drawPath(cornerPath4, borderPaint);
            }
        }
        canvas.restore();
    }
}
