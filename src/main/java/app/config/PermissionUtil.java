/*
 * Checks and requests runtime permissions. The most recent callback and request code are kept in
 * static fields that outlive the call.
 */
package app.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtil {
    public static PermissionCallback permissionListener;
    /**
     * Stays -1 until a request actually goes to the system; a call that finds everything already
     * granted does not set it.
     */
    public static int requestCode = -1;

    public interface PermissionCallback
    {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public PermissionUtil()
    {
    }

    /** True when every permission is already granted. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final int requestCode, final String[] permissions, final PermissionCallback callback) {
        // Stored even when nothing is missing, replacing any earlier callback.
        PermissionUtil.permissionListener = callback;
        ArrayList<String> arrayList = new ArrayList<>();
        for (String permission : permissions) {
            // -1: permission not granted yet
            if (ContextCompat.checkSelfPermission(activity, permission) == -1) {
                arrayList.add(permission);
            }
        }
        if (arrayList.size() > 0) {
            PermissionUtil.requestCode = requestCode;
            // Passes the full original array, not only the missing permissions collected above;
            // the user's answer arrives later through the activity's permission result callback,
            // not here.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // With nothing missing, including an empty array, the callback fires at once and the
            // system is never asked.
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }
}
