/*
 * Decides during init whether a debug directory may be used and, if so, where it is. Use is
 * allowed outright when a lebian_privacy file sits beside the cache directory; otherwise the
 * GlobalSettings component decides. When allowed, findDebugDir checks the storage root first and
 * then the package's /data/local/tmp files directory, and keeps the first path that is a
 * directory. getDebugDir and getAssetsDir return null unless init found one.
 */
package com.galtenor.lbsdk.environment;

import android.content.Context;

import com.galtenor.lbsdk.component.BaseComponent;
import com.galtenor.lbsdk.settings.GlobalSettings;
import com.galtenor.lbsdk.storage.StoragePaths;

import java.io.File;

public class DebugEnvironment extends BaseComponent {
  public int privacyState;
  public boolean debugDirFound;
  public String debugDirPath;

  @Override
  public void init() {
    super.init();
    // When not allowed the probe is skipped and the flag is cleared, so getDebugDir returns null
    // even if debugDirPath holds an older value.
    if (!isDebugAllowed()) {
      debugDirFound = false;
    } else {
      debugDirFound = findDebugDir();
    }
  }

  private boolean isDebugAllowed() {
    if (isPrivacyFlagSet()) {
      return true;
    }
    GlobalSettings settings = (GlobalSettings) getComponent("GlobalSettings");
    // Example: restricted with server type 0 gives false; restricted with type 2, or not
    // restricted at all, gives true.
    return !settings.isDebugRestricted() || settings.getServerType() != 0;
  }

  public static String getLocalTmpFilesDir(final Context context) {
    return "/data/local/tmp/" + context.getPackageName() + "/files";
  }

  // privacyState: 0 = not checked yet, 1 = flag file absent, 2 = flag file present
  private boolean isPrivacyFlagSet() {
    // The file check runs once per instance; later calls reuse the cached state 1 or 2.
    if (privacyState == 0) {
      Context context = getContext();
      File tmp = new File(context.getCacheDir().getParent(), "lebian_privacy");
      privacyState = tmp.exists() ? 2 : 1;
    }
    return 2 == privacyState;
  }

  private boolean findDebugDir() {
    Context context = getContext();
    String pathname = StoragePaths.getRootDir(context) + "/lebian/.debug";
    File dir = new File(pathname);
    if (dir.isDirectory()) {
      debugDirPath = dir.getAbsolutePath();
      return true;
    }
    // Fallback, tried only when the storage-root path is not a directory.
    pathname = getLocalTmpFilesDir(context) + "/lebian/.debug";
    dir = new File(pathname);
    boolean ret = dir.isDirectory();
    if (ret) {
      debugDirPath = dir.getAbsolutePath();
    }
    return ret;
  }

  public boolean hasDebugDir() {
    return debugDirFound;
  }

  public String getDebugDir() {
    return debugDirFound ? debugDirPath : null;
  }

  public String getAssetsDir() {
    String s = getDebugDir();
    if (null == s) return null;
    return s + '/' + "assets";
  }
}
