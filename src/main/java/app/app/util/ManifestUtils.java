/*
 * Looks up one value in the app's own manifest meta-data through PackageManager.
 */
package app.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {

    /**
     * The application meta-data value under key, or null when absent or unreadable.
     */
    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a missing key also
            // gives null from Bundle.get.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found by name, callers get null, just as for a
            // missing key.
            return null;
        }
    }
}
