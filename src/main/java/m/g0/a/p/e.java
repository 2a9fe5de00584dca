/*
 * Passes a new crop rectangle to setCropRect on the held UCropView's b; b.java calls it when an
 * animation ends.
 */
package m.g0.a.p;

import android.graphics.RectF;

import com.yalantis.ucrop.view.UCropView;

public class e implements m.g0.a.l.d {
    public final UCropView a;

    public e(UCropView cropView) {
        this.a = cropView;
    }

    public void a(RectF newCropRect) {
        a.b.setCropRect(newCropRect);
    }
}
