package app.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * Static so the result handler can reach the callback after the system dialog; each new
     * request overwrites it.
     */
    public static PermissionCallback callback;
    public static int requestCode = -1;

    public interface PermissionCallback
    {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public PermissionUtil()
    {
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final int requestCode, final String[] permissions, final PermissionCallback callback) {
        PermissionUtil.callback = callback;
        ArrayList<String> arrayList = new ArrayList<>();
        for (String permission : permissions) {
            // -1: permission not granted yet
            if (i.j.b.a.a(activity, permission) == -1) {
                arrayList.add(permission);
            }
        }
        // If any permission is missing, the whole array is requested again, not just the missing
        // ones.
        if (arrayList.size() > 0) {
            // Stored only when a request is made; otherwise the previous value, initially -1,
            // remains.
            PermissionUtil.requestCode = requestCode;
            i.j.a.a.n(activity, permissions, requestCode);
        } else {
            // With every permission granted, or an empty array, the callback fires at once; a null
            // callback is skipped.
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }
}
