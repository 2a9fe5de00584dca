/*
 * Glide target that shows album covers with rounded corners. It wraps the loaded bitmap in a
 * RoundedBitmapDrawable using the context's resources and sets that drawable on the image view
 * instead of the raw bitmap.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RoundedBitmapTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    public RoundedBitmapTarget(GlideImageLoader loader, ImageView view, Context context, ImageView imageView) {
        // Glide manages view, and the drawable goes to imageView. GlideImageLoader passes the same
        // view for both.
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        Resources res = context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        // The radius is 8 raw pixels, not scaled by density, so the corners look smaller on denser
        // screens.
        float roundPx = 8f;
        drawable.setCornerRadius(roundPx);
        imageView.setImageDrawable(drawable);
    }
}
