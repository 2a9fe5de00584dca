package app.image;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader implements m.w.a.a.e1.b {

    public static GlideImageLoader instance;

    /**
     * Each call starts a load of url straight into imageView, with no added options.
     */
    public void a(Context context, String url, ImageView imageView) {
        m.g.a.b.d(context)
                .o(url)
                .A(imageView);
    }
}
