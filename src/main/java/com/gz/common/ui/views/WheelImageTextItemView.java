/*
 * Draws CaptchaData entries evenly spaced around the view's centre, each with its description
 * turned to face the centre and, once loaded, an icon. setPrizes stores the list and starts one
 * background download per entry, using the entry's title as the URL. Each finished download stores
 * its bitmap in that entry and requests a redraw. onDraw draws nothing until a list is set and
 * skips icons that are still null.
 */
package com.gz.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gz.common.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.function.Consumer;

import app.ui.widgets.CaptchaData;

public class WheelImageTextItemView extends View {
  /**
   * 核心画笔
   */
  public Paint textPaint;
 /**
   * 文字颜色
   */
  public int wordColor;
  /**
   * 文字大小
   */
  public float wordSize;
  /**
   * 文字内容padding值
   */
  public float wordPadding;
  public Context context;
  /**
   * 数据源
   */
  public List<CaptchaData> prizes;

  public WheelImageTextItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray tya = getContext().obtainStyledAttributes(attrs, R.styleable.WheelImageTextItemView);
    wordColor = tya.getColor(R.styleable.WheelImageTextItemView_wordColor1, Color.WHITE);

    wordSize = tya.getDimension(R.styleable.WheelImageTextItemView_wordSize1, context.getResources().getDimensionPixelSize(R.dimen.sp_15));
    wordPadding = tya.getDimension(R.styleable.WheelImageTextItemView_wordPadding1, context.getResources().getDimensionPixelSize(R.dimen.dp_15));

    tya.getDimension(R.styleable.WheelImageTextItemView_imagePadding1, context.getResources().getDimensionPixelSize(R.dimen.dp_15));
    tya.recycle();

    textPaint = new Paint();
    textPaint.setColor(wordColor);
    textPaint.setTextSize(wordSize);
    textPaint.setTextAlign(Paint.Align.CENTER); // 设置文字居中对齐
    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (prizes == null) {
      return;
    }

    // 获取中心点坐标
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;

    // 绘制每个文字环绕中心点
    float radius = Math.min(centerX, centerY) - wordPadding;
    // With four entries the step is 90 degrees: entry 0 sits right of centre and later ones go
    // clockwise, since y grows downward. An empty list makes the loop run zero times.
    float unitDeg = 360f / prizes.size();
    for (int i = 0; i < prizes.size(); i++) {
      // 计算每个文字的角度
      float angle = i * unitDeg;

      // 计算文字所在的位置
      float x = (float) (centerX + (radius * 0.95) * Math.cos(Math.toRadians(angle)));
      float y = (float) (centerY + (radius * 0.95) * Math.sin(Math.toRadians(angle)));
      canvas.save();
      // Rotating by angle + 270 turns each label so its top points at the centre; for the entry
      // directly below, at angle 90, this is 360 and the text is upright.
      canvas.rotate(angle + 90 + 180, x, y);
      // 绘制文字
      canvas.drawText(prizes.get(i).description, x, y, textPaint);
      canvas.restore();
      // 设置静态图标
      if (prizes.get(i).image != null) {
        Bitmap src = prizes.get(i).image;
        int bitmapSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.dp_43) * 1f);

        Bitmap iconBitmap = Bitmap.createScaledBitmap(src, bitmapSize, bitmapSize, true);

        Rect imageRect = new Rect((int) (x - iconBitmap.getWidth() / 2),
          (int) (y - iconBitmap.getHeight() / 2),
          (int) (x + iconBitmap.getWidth() / 2),
          (int) (y + iconBitmap.getHeight() / 2));
        float centerImageX = imageRect.exactCenterX();
        float centerImageY = imageRect.exactCenterY();

        Matrix matrix = new Matrix();
        // The icon is centred horizontally on the origin and raised by 1.91 half-heights, then
        // turned with the label and moved to it, so it sits on the centre side of the text.
        matrix.postTranslate(-iconBitmap.getWidth() / 2, -iconBitmap.getHeight() / 2 * 1.91f);
        matrix.postRotate(angle + 90 + 180);
        matrix.postTranslate(centerImageX, centerImageY);

        Paint btPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(iconBitmap, matrix, btPaint);
        matrix.reset();
      }
    }
  }

  public void setPrizes(List<CaptchaData> prizes) {
    this.prizes = prizes;
    for (CaptchaData data : prizes) {
      // onPostExecute hands over the bitmap on the UI thread, where the entry is updated and a
      // redraw is requested, so icons appear one at a time.
      new ImageDownloadTask(bitmap -> {
        data.image = bitmap;
        invalidate();
      }).execute(data.title);
    }
    invalidate();
  }

  public static class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    public final Consumer<Bitmap> callback;

    public ImageDownloadTask(Consumer<Bitmap> callback) {
      this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(String... urls) {
      String urldisplay = urls[0];
      Bitmap mIcon11 = null;
      try (InputStream in = new URL(urldisplay).openStream()) {
        mIcon11 = BitmapFactory.decodeStream(in);
      } catch (Exception e) {
        Log.e("DownloadImageTask Error", e.getMessage() + "utl=" + urldisplay);
        e.printStackTrace();
      }
      return mIcon11;
    }

    @Override
    public void onPostExecute(Bitmap result) {
      // The callback runs only on API 24 and above; below that the result is dropped and the icon
      // never appears.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        callback.accept(result);
      }
    }
  }
}
