package app.data;

import android.content.Context;

import app.net.probe.SdkClient;

/**
 * Entry of the attribution SDK (OpenInstall). preInit runs first, from the Application; the
 * splash screen then initialises SdkClient and sets initDone.
 */
public class OpenInstall {

    public static boolean preInitDone;
    public static boolean initDone;
    public static String appKey;

    public static void preInit(Context context, String key) {
        appKey = key;
        SdkClient.INSTANCE.context = context.getApplicationContext();
        preInitDone = true;
    }

    public static boolean isInitialized() {
        return initDone;
    }
}
