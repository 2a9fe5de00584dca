/*
 * Supplies the picture selector's ImageEngine through Glide. Plain and grid images load straight
 * into their ImageView. Preview and folder images load as bitmaps into custom targets that decide
 * how to display them.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /** Preview: a long bitmap goes to longImageView, others to imageView (see PreviewImageTarget). */
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The same imageView is passed both as the view Glide manages and as the view that shows
        // short images.
        Glide.with(context).asBitmap().load(url).into(new PreviewImageTarget(this, imageView, callback, longImageView, imageView));
    }

    /** Album cover with 8 px rounded corners (see RoundedBitmapTarget). */
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(new RoundedBitmapTarget(this, imageView, context, imageView));
    }

    /**
     * Grid thumbnails reuse the plain load, with no extra sizing or transformation.
     */
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
