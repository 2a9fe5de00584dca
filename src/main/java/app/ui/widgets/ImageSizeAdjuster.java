package app.ui.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that keeps a loaded picture's aspect ratio: the view keeps its width and its height
 * becomes width * picture height / picture width. Returning false lets Glide show the picture.
 */
public class ImageSizeAdjuster implements RequestListener<Drawable> {

    public final View sizeView;
    public final ViewGroup.LayoutParams layoutParams;
    public final ImageView imageView;

    public ImageSizeAdjuster(View sizeView, ViewGroup.LayoutParams layoutParams, ImageView imageView) {
        this.sizeView = sizeView;
        this.layoutParams = layoutParams;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        int width = layoutParams.width > 0 ? layoutParams.width : sizeView.getWidth();
        if (width > 0 && resource.getIntrinsicWidth() > 0) {
            layoutParams.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
            imageView.setLayoutParams(layoutParams);
        }
        return false;
    }
}
