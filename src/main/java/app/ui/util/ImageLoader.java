package app.ui.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into ImageViews with Glide.
 */
public class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading and when the load fails.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView);
    }

    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
