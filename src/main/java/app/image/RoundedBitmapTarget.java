package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class RoundedBitmapTarget extends m.g.a.p.h.b {
    public final Context context;
    public final ImageView imageView;

    public RoundedBitmapTarget(GlideImageLoader loader, ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void j(Bitmap bitmap) {
        Resources res = context.getResources();
        i.j.c.l.a drawable = new i.j.c.l.a(res, bitmap);
        // This fixed 8f value is not scaled by display density, unlike RoundedTransformation.
        float roundPx = 8f;
        // The field writes and redraw are skipped when g already equals 8.
        if (drawable.g != roundPx) {
            drawable.k = false;
            drawable.d.setShader(drawable.e);
            drawable.g = roundPx;
            drawable.invalidateSelf();
        }
        imageView.setImageDrawable(drawable);
    }
}
