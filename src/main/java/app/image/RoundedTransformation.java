/*
 * Glide bitmap transformation that crops or fits an image into a square and paints it with rounded
 * corners inside a margin. The constructor turns dp values into pixels. cornerType is a four-bit
 * mask of rounded corners: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
 * updateDiskCacheKey, equals and hashCode are built from the same four fields, radius, diameter,
 * margin and cornerType, so Glide treats transformations with equal values as the same cache
 * entry.
 */
package app.image;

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

    public float radius;
    public float margin;
    public float diameter;
    public int cornerType;
    public int drawMode;

    public RoundedTransformation(int radius, int margin) {
        // Scaling uses the system display density. For example, density 3 with radius 8 and margin
        // 2 gives radius 24 px, diameter 48 px and margin 6 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        diameter = this.radius * 2.0F;
        this.margin = Resources.getSystem().getDisplayMetrics().density * margin;
        // 15 sets all four corner bits, so every corner is rounded by default.
        cornerType = 15;
        drawMode = 2;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide keys cached results on these bytes, so any field that changes the output must be
        // appended here. The fields match those used in equals.
        messageDigest.update(
                new StringBuilder("jp.wasabeef.glide.transformations.RoundedCornersTransformation.1")
                        .append(radius)
                        .append(diameter)
                        .append(margin)
                        .append(cornerType)
                        .toString()
                        .getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size;
        // The square side is the smaller requested dimension. For example, 300x200 gives 200.
        if (outWidth < outHeight) {
            size = outWidth;
        } else {
            size = outHeight;
        }
        Bitmap image;
        // Mode 2 uses centerCrop, mode 3 fitCenter, and any other value centerInside. The constructor
        // always sets 2.
        int mode = this.drawMode;
        if (mode != 2) {
            if (mode != 3) {
                image = TransformationUtils.centerInside(pool, toTransform, size, size);
            } else {
                image = TransformationUtils.fitCenter(pool, toTransform, size, size);
            }
        } else {
            image = TransformationUtils.centerCrop(pool, toTransform, size, size);
        }
        // A pooled ARGB_8888 bitmap with alpha keeps the area outside the rounded rectangle
        // transparent.
        Bitmap result = pool.get(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader fills each drawn shape with the image's pixels at the same coordinates. CLAMP
        // repeats edge pixels beyond the image.
        paint.setShader(new BitmapShader(image, tileMode, tileMode));
        // These are the right and bottom edges of the inset rectangle, not its size. For example,
        // a 200 px image with a 6 px margin gives the rectangle (6,6)-(194,194).
        float width = ((float) image.getWidth()) - this.margin;
        float height = ((float) image.getHeight()) - this.margin;
        float inset = this.margin;
        RectF rectF = new RectF(inset, inset, width, height);
        float roundRadius = this.radius;
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        // Corners not selected in cornerType are drawn square.
        int squareCorners = this.cornerType ^ 15;
        if ((squareCorners & 1) != 0) {
            float cornerSize = this.radius;
            // A radius-sized square painted with the same shader covers the top-left rounding.
            canvas.drawRect(new RectF(0.0f, 0.0f, cornerSize, cornerSize), paint);
        }
        if ((squareCorners & 2) != 0) {
            float cornerSize = this.radius;
            // The top-right patch is anchored to the inset right edge, width.
            canvas.drawRect(new RectF(width - cornerSize, 0.0f, width, cornerSize), paint);
        }
        if ((squareCorners & 4) != 0) {
            float cornerSize = this.radius;
            // The bottom-left patch is anchored to the inset bottom edge, height.
            canvas.drawRect(new RectF(0.0f, height - cornerSize, cornerSize, height), paint);
        }
        if ((squareCorners & 8) != 0) {
            float cornerSize = this.radius;
            // The bottom-right patch spans from width and height back by one radius.
            canvas.drawRect(new RectF(width - cornerSize, height - cornerSize, width, height), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the four fields with exact float comparison. drawMode is not compared.
        if (obj instanceof RoundedTransformation) {
            RoundedTransformation other = (RoundedTransformation) obj;
            if (other.radius == this.radius
                    && other.diameter == this.diameter
                    && other.margin == this.margin
                    && other.cornerType == this.cornerType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The fields are combined as floats and truncated to int. Equal objects share the same
        // field values, so they always get equal hashes.
        float radiusHash = this.radius * 10000.0f + 425235636;
        float diameterHash = this.diameter * 1000.0f + radiusHash;
        return (int) (this.margin * 100.0f + diameterHash + this.cornerType * 10);
    }

    @Override
    public String toString() {
        // All values are shown in pixels, after the constructor's density scaling.
        return new StringBuilder("RoundedTransformation(radius=")
                .append(this.radius)
                .append(", margin=")
                .append(this.margin)
                .append(", diameter=")
                .append(this.diameter)
                .append(", cornerType=")
                .append(this.cornerType)
                .append(")")
                .toString();
    }

}
