package app.image;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureExternalPreviewActivity$b$a;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import m.g.a.p.h.e;
import m.w.a.a.o1.f.f;

/**
 * Preview target that shows each bitmap in either the long-image view or the plain ImageView,
 * never both.
 */
public class PreviewImageTarget extends e {

    public final m.w.a.a.h1.e callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public PreviewImageTarget(GlideImageLoader loader,
            ImageView view,
            m.w.a.a.h1.e callback,
            SubsamplingScaleImageView longImageView,
            ImageView imageView) {
        super(view);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void c(Drawable drawable) {
        k(null);
        ((ImageView) b).setImageDrawable(drawable);
        // A non-null callback must be a PictureExternalPreviewActivity$b$a, or this cast throws
        // ClassCastException.
        if (callback != null) {
            ((PictureExternalPreviewActivity$b$a) callback).this$1.this$0.k();
        }
    }

    @Override
    public void d(Drawable drawable) {
        k(null);
        ((ImageView) b).setImageDrawable(drawable);
        if (callback != null) {
            ((PictureExternalPreviewActivity$b$a) callback).this$1.this$0.x();
        }
    }

    @Override
    public void j(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (callback != null) {
            ((PictureExternalPreviewActivity$b$a) callback).this$1.this$0.k();
        }
        // A null bitmap leaves both views' visibility unchanged.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            // The image counts as long when height exceeds three times width: 100x301 is long,
            // 100x300 is not.
            boolean isLongImgJ = bitmap.getHeight() > width * 3;
            // Exactly one of the two views is left visible.
            longImageView.setVisibility(isLongImgJ ? View.VISIBLE : View.GONE);
            imageView.setVisibility(isLongImgJ ? View.GONE : View.VISIBLE);
            if (isLongImgJ) {
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setPanEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(2);
                longImageView.setDoubleTapZoomDpi(2);
                longImageView.G(
                        new m.w.a.a.o1.f.e(bitmap, false),
                        null,
                        new f(0f, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
