/*
 * A Glide bitmap transformation that scales the input to a square of the smaller requested side
 * and redraws it as a rounded rectangle, inset by a margin. Radius and margin are given in dp and
 * converted to pixels once in the constructor, using the system display density. cornerType
 * selects which corners stay rounded. updateDiskCacheKey, equals and hashCode all use radius,
 * diameter, margin and cornerType, so equal settings map to the same cache entry; scaleType is
 * part of none of them.
 */
package app.ui.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedTransformation extends BitmapTransformation {

  /**
   * In pixels after construction; diameter is always twice the radius.
   */
  public float radius;
  public float diameter;
  public float margin;
  public int cornerType;
  public int scaleType;

  /**
   * 参数都为dp
   * @param radius 圆角半径
   * @param margin 图片居四周的边距
   */
  public RoundedTransformation(int radius, int margin) {
    // Example: radius 8 on a density-2 screen gives 16 px and a diameter of 32 px.
    this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    this.diameter = this.radius * 2;
    this.margin = margin * Resources.getSystem().getDisplayMetrics().density;

    // Bits 1, 2, 4 and 8 stand for the top-left, top-right, bottom-left and bottom-right corners.
    // 15 sets all four, so every corner is rounded.
    cornerType = (1 | 0b10 | 0b100 | 0b1000);
    // 2 selects centerCrop in transform; 3 selects fitCenter, and any other value selects
    // centerInside.
    scaleType = 2;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    String radiusData = "jp.wasabeef.glide.transformations.RoundedCornersTransformation.1" + radius + diameter + margin + cornerType;
    messageDigest.update(radiusData.getBytes(Key.CHARSET));
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap input, int outWidth, int outHeight) {
    // Using the smaller side makes the output square; for example, 200 by 120 gives a 120 by 120
    // result.
    int size = Math.min(outWidth, outHeight);

    Bitmap bitmap = null;

    switch (scaleType) {
      case 3:
        bitmap = TransformationUtils.fitCenter(pool, input, size, size);
        break;
      case 2:
        bitmap = TransformationUtils.centerCrop(pool, input, size, size);
        break;
      default:
        bitmap = TransformationUtils.centerInside(pool, input, size, size);
    }

    // result has the same size as the scaled square. setHasAlpha marks it as having alpha, so
    // areas outside the rounded rectangle can be transparent.
    Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

    result.setHasAlpha(true);
    Canvas canvas = new Canvas(result);
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // The shader paints the scaled bitmap at its own coordinates, so the rounded rectangle shows
    // the image pixels beneath it rather than a shrunken copy.
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    float width = (float) bitmap.getWidth();
    float height = (float) bitmap.getHeight();
    canvas.drawRoundRect(new RectF(this.margin, this.margin, width - this.margin, height - this.margin), this.radius, this.radius, paint);
    // Each cleared corner bit paints a square patch over that rounded corner to make it square
    // again; with cornerType 15 none of these patches are drawn.
    if ((cornerType & 1) == 0) {
      canvas.drawRect(new RectF(0.0F, 0.0F, this.radius, this.radius), paint);
    }

    if ((cornerType & 2) == 0) {
      canvas.drawRect(new RectF(width - this.margin - this.radius, 0.0F, width - this.margin, this.radius), paint);
    }

    if ((cornerType & 4) == 0) {
      canvas.drawRect(new RectF(0.0F, height - this.margin - this.radius, this.radius, height - this.margin), paint);
    }

    if ((cornerType & 8) == 0) {
      canvas.drawRect(new RectF(width - this.margin - this.radius, height - this.margin - this.radius, width - this.margin, height - this.margin), paint);
    }

    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RoundedTransformation) {
      RoundedTransformation other = (RoundedTransformation) o;
      return other.radius == radius &&
          other.diameter == diameter &&
          other.margin == margin &&
          other.cornerType == cornerType;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the same four fields as equals using float arithmetic and truncates the result to int,
    // so equal settings always hash alike.
    float hash = radius * 10000.0F + 425235636;
    hash = diameter * 1000.0F + hash;
    return (int) (margin * 100.0F + hash + cornerType * 10);
  }

  @Override
  public String toString() {
    return new StringBuilder().append("RoundedTransformation(radius=").append(radius).append(", margin=").append(margin).append(", diameter=").append(diameter)
        .append(", cornerType=").append(cornerType).append(")").toString();
  }
}
