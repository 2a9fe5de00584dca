/*
 * Measures and draws a digit string by copying slices from one strip bitmap. Digit d comes from
 * the d-th tenth of the strip and is placed at its position in the string. Setting either the
 * bitmap or the text triggers a new measure and redraw.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a number with a bitmap font: the bitmap holds the digits 0-9 side by side, each one tenth
 * of its width. Characters that are not digits are skipped.
 */
public class NumberFontView extends View {

  public Bitmap numberBitmap;
  public String numberText = "";

  public NumberFontView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNumberBitmap(Bitmap bitmap) {
    numberBitmap = bitmap;
    requestLayout();
    invalidate();
  }

  public void setNumberText(String text) {
    numberText = text == null ? "" : text;
    requestLayout();
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (numberBitmap == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // Every character, digit or not, reserves one slot. A 250-pixel strip gives 25-pixel slots, so
    // "12a" measures 75 wide.
    int w = numberBitmap.getWidth() / 10 * numberText.length();
    setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(numberBitmap.getHeight(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (numberBitmap == null) {
      return;
    }
    int dw = numberBitmap.getWidth() / 10;
    int h = numberBitmap.getHeight();
    Rect src = new Rect();
    Rect dst = new Rect();
    for (int i = 0; i < numberText.length(); i++) {
      // Subtracting '0' maps '0'..'9' to 0..9, so any other character falls outside that range.
      int d = numberText.charAt(i) - '0';
      if (d < 0 || d > 9) {
        continue;
      }
      src.set(d * dw, 0, (d + 1) * dw, h);
      // The x position uses the string index i, so a skipped character leaves a blank slot.
      dst.set(i * dw, 0, (i + 1) * dw, h);
      canvas.drawBitmap(numberBitmap, src, dst, null);
    }
  }
}
