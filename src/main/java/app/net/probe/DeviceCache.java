package app.net.probe;

import android.content.Context;

/**
 * Device facts read once and kept: ImeiProvider stores the IMEI here after the first read.
 */
public class DeviceCache {
    public final Context context;
    public String imei;

    public DeviceCache(Context context) {
        this.context = context;
    }
}
