// Stand-in for the Lebian update SDK's storage paths (not served by Maven Central).
package com.galtenor.lbsdk.storage;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {

    public static String getRootDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
