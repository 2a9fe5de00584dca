/*
 * Lazily created singleton that reads the app's version name from the package manager. Each
 * getInstance call replaces the shared static context that getVersionName later reads.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionHelper {

    public static AppVersionHelper instance = null;
    public static Context context;

    public AppVersionHelper() {

    }

    public static AppVersionHelper getInstance(Context context) {
        // The context is stored before the null check, so every call changes which context
        // getVersionName uses, not only the first call.
        AppVersionHelper.context = context;
        if (instance == null)
            instance = new AppVersionHelper();
        return instance;
    }

    public String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }
}
