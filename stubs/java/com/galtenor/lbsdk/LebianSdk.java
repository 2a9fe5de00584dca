// Stand-in for the entry point of the Lebian update SDK (com.galtenor.lbsdk), which is not served by
// Maven Central. Its update server is outside, so a query reports that there is no update.
package com.galtenor.lbsdk;

import android.content.Context;

public class LebianSdk {

    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        callback.onUpdateResult(NO_UPDATE);
    }

    public static void setPrivacyChecked(Context context) {
    }
}
