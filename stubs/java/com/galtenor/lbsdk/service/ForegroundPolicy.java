// Stand-in for the Lebian update SDK's foreground-start policy (not served by Maven Central).
package com.galtenor.lbsdk.service;

import android.content.Context;

public interface ForegroundPolicy {
    boolean check(Context context);
}
