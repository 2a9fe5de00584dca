/*
 * Shows short, centered toasts through one shared Toast, created lazily from the application
 * context under double-checked locking. Each call replaces the text of that one Toast instead of
 * queueing a new one, and null or empty text is ignored.
 */
package app.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

  public static Toast toast;

  public static void show(Context context, String text) {
    if (text == null || text.isEmpty()) return;

    if (toast == null) {
      synchronized (ToastUtil.class) {
        if (toast == null) {
          toast = Toast.makeText(context.getApplicationContext(), " ", Toast.LENGTH_SHORT);
        }
      }
    }

    toast.setText(text);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
}
