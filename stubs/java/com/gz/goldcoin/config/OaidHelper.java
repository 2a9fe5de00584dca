// Stand-in for the OAID helper over the MSA OAID SDK (com.bun.miitmdid / libmsaoaidsec), which is
// not served by Maven Central. This device has no OAID provider, so no ids are ever reported.
package com.gz.goldcoin.config;

import android.content.Context;

public class OaidHelper {

    public final AppIdsUpdater listener;

    public OaidHelper(AppIdsUpdater listener, String lib) {
        this.listener = listener;
    }

    /**
     * Asks for the device ids; with no provider the listener is not called.
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
