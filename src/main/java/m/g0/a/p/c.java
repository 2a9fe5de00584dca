/*
 * Handles the result of loading a bitmap for a TransformImageView. On success it stores the input
 * path, output path and image info on the view, sets its m_3 flag and then shows the bitmap. On
 * failure it logs the error and, when a listener is set, passes the error to the enclosing
 * activity and calls onBackPressed.
 */
package m.g0.a.p;

import android.graphics.Bitmap;
import android.util.Log;

import com.yalantis.ucrop.UCropActivity$a;
import com.yalantis.ucrop.view.TransformImageView;

public class c implements m.g0.a.l.b {
    public final TransformImageView a;

    public c(TransformImageView imageView) {
        this.a = imageView;
    }

    @Override
    public void a(Bitmap bitmap, m.g0.a.m.b imageInfo, String imageInputPath, String imageOutputPath) {

        a.p = imageInputPath;
        a.q = imageOutputPath;
        a.r = imageInfo;
        a.m_3 = true;
        a.setImageBitmap(bitmap);
    }

    @Override
    public void b(Exception bitmapWorkerException) {
        Log.e("TransformImageView", "onFailure: setImageUri", bitmapWorkerException);
        if (a.j != null) {
            // The listener must be a UCropActivity$a, or the cast throws.
            UCropActivity$a listener = (UCropActivity$a) a.j;
            listener.this$0.o(bitmapWorkerException);
            listener.this$0.onBackPressed();
        }
    }
}
