/*
 * Draws a wheel of prize labels: `onDraw` places each entry of `prizes` at an equal angle on a
 * circle around the view centre, writes its `description` rotated about that point, and, once an
 * image has arrived, draws that image rotated the same way. `setPrizes` stores the list and starts
 * one background download per prize with a non-empty `title`. Each finished download writes its
 * bitmap into the prize with the matching `index` and redraws the view. The list is shared by
 * `setPrizes`, the download callbacks and `onDraw`, which reads `prizes` directly, so `setPrizes`
 * has to be called before the view is first drawn.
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
import java.util.function.BiConsumer;

import app.ui.widgets.CaptchaData;

public class WheelTextItemView extends View {

    public Paint   paint;
    public int     color;
    public float   textSize;
    public float   padding;
    public Context context;


    public WheelTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // init styles
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WheelTextItemView);
        color = mTypedArray.getColor(R.styleable.WheelTextItemView_wordColor, Color.WHITE);
        textSize = mTypedArray.getDimension(R.styleable.WheelTextItemView_wordSize, context.getResources().getDimensionPixelSize(R.dimen.sp_15));
        padding = mTypedArray.getDimension(R.styleable.WheelTextItemView_wordPadding, context.getResources().getDimensionPixelSize(R.dimen.dp_15));
        float radisscale = mTypedArray.getFloat(R.styleable.WheelTextItemView_radisscale, 1.0f);
        mTypedArray.recycle();

        // init paint
        paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // sectors
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        // The radius is the smaller half-size minus `padding`: for a 600×400 view with a padding
        // of 45 this is min(300, 200) − 45 = 155.
        float radius  = Math.min(centerX, centerY) - padding;
        // Eight prizes give 45° per slot. An empty list gives Infinity here, but the loop below
        // then never runs.
        float stepAngle = 360f / prizes.size();

        // text offset
        for (int i = 0; i < prizes.size(); i++) {
            // text xy/angle
            float angle = i * stepAngle;
            // Labels sit at 95% of the radius. Angle 0 is to the right of the centre, and because
            // screen y points down, angles grow clockwise: a prize at 90° lands at (centerX,
            // centerY + 0.95·radius), below the centre.
            float textX = (float) (centerX + radius * 0.95 * Math.cos(Math.toRadians(angle)));
            float textY = (float) (centerY + radius * 0.95 * Math.sin(Math.toRadians(angle)));

            // draw
            canvas.save();
            // The angle plus 270 means the prize at 90° (bottom) gets 360° and is drawn upright,
            // while the one at 270° (top) gets 540° and is drawn upside down.
            float rotation = angle + 90 + 180;
            canvas.rotate(rotation, textX, textY);
            canvas.drawText(prizes.get(i).description, textX, textY, paint);
            canvas.restore();


            Bitmap bitmap = prizes.get(i).image;
            if (bitmap != null) {
                Log.d("bitmap",bitmap.getWidth()+" : "+bitmap.getHeight()+"id"+
                        prizes.get(i).index+"text"+prizes.get(i).description);

                //计算图片最终需要放大的倍数
                float scale = 1.0f;


                // Every image is scaled to the same square, `dp_43` pixels on each side, whatever
                // its source size; with `scale` fixed at 1 the two multiplications below leave
                // that size unchanged.
                int newWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_43);
                int newHeight = newWidth;
                newWidth = (int)(newWidth * scale);
                newHeight = (int)(newHeight * scale);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                // The rect is centred on the label point. Its only use is to give the centre that
                // the matrix moves the image to.
                Rect rect = new Rect((int) (textX - resizedBitmap.getWidth() / 2), (int) (textY - resizedBitmap.getHeight() / 2), (int) (textX + resizedBitmap.getWidth() / 2), (int) (textY + resizedBitmap.getHeight() / 2));
                float bitmapCenterX = rect.exactCenterX();
                float bitmapCenterY = rect.exactCenterY();

                Matrix mMatrix = new Matrix();
                // The x shift moves the image's horizontal centre to the origin, but the y shift
                // is 1.23 × half the height. For a 100 px image this is (−50, −61.5), so the image
                // centre ends up 11.5 px off the label point along the rotated vertical axis.
                mMatrix.postTranslate(-resizedBitmap.getWidth() / 2, -resizedBitmap.getHeight() / 2*1.23f);//图片移动到0,0位置，便于旋转
                mMatrix.postRotate(rotation);//图片旋转
                mMatrix.postTranslate(bitmapCenterX, bitmapCenterY);//图片在原位置上显示
                //画布开始按matrix变换
                Paint bitpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                canvas.drawBitmap(resizedBitmap, mMatrix, bitpaint);
                //重置矩阵
                mMatrix.reset();
            }
        }
    }

    public List<CaptchaData> prizes;

    public void setPrizes(List<CaptchaData> prizes) {
        this.prizes = prizes;
        for (CaptchaData prize: prizes) {
            // `title` is used as the image URL; prizes with a null or empty title get no download
            // and keep only their text.
            String bitMapUrl = prize.title;
            if (bitMapUrl != null && !bitMapUrl.isEmpty()) {
                // The callback matches by `index`, not by list position, and only the first match
                // gets the bitmap. It searches `this.prizes` when the download finishes, so after
                // a later `setPrizes` call it looks in the newer list.
                BitmapLoadTask downloadBitmap = new BitmapLoadTask(prize.index, (index, bitmap) -> {
                    for (CaptchaData item : this.prizes) {
                        if (item.index == index) {
                            item.image = bitmap;
                            break;
                        }
                    }
                    WheelTextItemView.this.invalidate();
                });
                // `AsyncTask.execute` uses the default serial executor, so the downloads run one
                // after another.
                downloadBitmap.execute(new String[]{bitMapUrl});
            }
        }
        // Redraws at once with text only; images appear as each download's callback invalidates
        // the view again.
        invalidate();
    }


    /**
     * A raw `AsyncTask` that carries the prize index and a callback. It downloads one URL and
     * hands the result to the callback on the main thread.
     */
    public static class BitmapLoadTask extends AsyncTask {
        public final int prizeId;
        public final BiConsumer<Integer, Bitmap> listener;

        public BitmapLoadTask(int index, BiConsumer<Integer, Bitmap> listener) {
            super();
            this.prizeId = index;
            this.listener = listener;
        }

        /**
         * 拿到一个url地址,从网上加载一张图片
         */
        @Override
        public Object doInBackground(Object[] objects) {
            // The params arrive as the `String[]` passed to `execute`, so only its first element
            // is read.
            String url = ((String[])objects)[0];
            Bitmap b = null;
            try {
                URL url2 = new URL(url);
                try (InputStream iStr = url2.openStream()) {
                    b = BitmapFactory.decodeStream(iStr);
                }
            } catch (Exception e) {
                String error_msg = e.getMessage();
                Log.e("DownloadImageTask Error", error_msg + " url=" + url);
                e.printStackTrace();
            }
            return b;
        }

        @Override
        public void onPostExecute(Object object) {
            Bitmap bitmap = (Bitmap)object;
            //图片加载结束后
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.listener.accept(this.prizeId, bitmap);
            }
        }
    }
}
