/*
 * Draws an outline around a TextView's text: onDraw first strokes the same string with
 * strokePaint, then lets the TextView paint the fill on top, which covers the inner half of the
 * stroke. Stroke colour and width come from XML attributes or from the setters, which redraw.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gz.common.R;

public class StrokeTextView extends AppCompatTextView {

  public Paint strokePaint;
  public int strokeColor;
  public float strokeWidth;

  public StrokeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public final void init(AttributeSet attrs) {
    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    // This width is replaced by strokeWidth at the end of init.
    strokePaint.setStrokeWidth(3);
    strokePaint.setAntiAlias(true);

    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
      strokeColor = a.getColor(R.styleable.StrokeTextView_strokeColor, 0x33000000);
      strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidth, 3);
      a.recycle();
    } else {
      strokeColor = 0x33000000;
      strokeWidth = 3;
    }
    strokePaint.setColor(strokeColor);
    strokePaint.setStrokeWidth(strokeWidth);
  }

  @Override
  public void onDraw(Canvas canvas) {
    strokePaint.setTextSize(getTextSize());
    strokePaint.setTypeface(getTypeface());
    String text = getText().toString();
    float textWidth = strokePaint.measureText(text);
    // Centres by the measured width: a view 300 wide with text 100 wide gives x = 100. The outline
    // matches the fill only when the text is laid out centred on one line.
    float x = (getWidth() - textWidth) / 2;
    float y = getBaseline();
    canvas.drawText(text, x, y, strokePaint);
    super.onDraw(canvas);
  }

  public void setStrokeColor(int color) {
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
