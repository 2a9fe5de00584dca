/*
 * Glide target for image preview. It reports loading start and end to an optional callback, then
 * shows the bitmap in one of two views depending on its shape. Very tall bitmaps go to a zoomable
 * SubsamplingScaleImageView, and all others go to a plain ImageView.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class PreviewImageTarget extends ImageViewTarget<Bitmap> {

    public final OnImageCompleteCallback callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public PreviewImageTarget(GlideImageLoader loader,
            ImageView view,
            OnImageCompleteCallback callback,
            SubsamplingScaleImageView longImageView,
            ImageView imageView) {
        // Glide tracks the request on view, while setResource writes to the imageView field. The
        // loader passes the same ImageView for both.
        super(view);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // The loading indicator is hidden on failure as well as on success, so it does not stay
        // visible after a failed load.
        super.onLoadFailed(drawable);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // Loading is hidden before the null check, so a null bitmap still clears the indicator.
        if (callback != null) {
            callback.onHideLoading();
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            // A bitmap counts as long only when its height is strictly more than three times its
            // width. For example, 1000x3001 is long, but 1000x3000 is not.
            boolean isLongImgJ = bitmap.getHeight() > width * 3;
            // Exactly one of the two views is visible after this point.
            longImageView.setVisibility(isLongImgJ ? View.VISIBLE : View.GONE);
            imageView.setVisibility(isLongImgJ ? View.GONE : View.VISIBLE);
            if (isLongImgJ) {
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setPanEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(2);
                longImageView.setDoubleTapZoomDpi(2);
                // The initial state centres on point (0,0), the top-left of the image, so a long
                // image opens at its top.
                longImageView.setImage(
                        ImageSource.bitmap(bitmap),
                        null,
                        new ImageViewState(0f, new PointF(0, 0), 0));
            } else {
                // A short bitmap is shown directly in the plain view, with no zoom support.
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
