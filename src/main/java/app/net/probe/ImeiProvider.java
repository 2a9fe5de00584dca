/*
 * Returns the device IMEI, preferring a configured value, honouring a disable switch, and
 * otherwise reading it once from TelephonyManager and caching it in DeviceCache.
 */
package app.net.probe;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.data.Config;

public class ImeiProvider extends IdProvider {
    public final Config config;
    public final DeviceCache cache;

    public ImeiProvider(final Config config, final DeviceCache cache) {
        this.config = config;
        this.cache = cache;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getValue() {
        if (Config.hasValue(this.config.imei)) {
            return this.config.imei;
        }
        if (this.config.imeiDisabled) {
            return null;
        }
        final DeviceCache cache = this.cache;
        String cached;
        // An empty string is cached too, so a missing permission or invalid id is not looked up
        // again.
        if ((cached = cache.imei) == null) {
            final Context context = cache.context;
            String deviceId = null;
            // Below API 23 permissions are granted at install; from then on, a result of 0 means
            // PERMISSION_GRANTED.
            final boolean granted = Build.VERSION.SDK_INT < 23
                    || context.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) == 0;
            if (granted) {
                final TelephonyManager telephonyManager = (TelephonyManager) cache.context.getSystemService("phone");
                try {
                    // API 26 added getImei; older releases offer only getDeviceId.
                    if (Build.VERSION.SDK_INT >= 26) {
                        deviceId = telephonyManager.getImei();
                    } else {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } catch (Throwable ignored) {
                }
            }
            // Empty ids and the two known invalid values are all stored as "".
            if (TextUtils.isEmpty(deviceId) || deviceId.equals(SdkConstants.INVALID_IMEI) || deviceId.equals(SdkConstants.INVALID_IMEI_ALT)) {
                deviceId = "";
            }
            return cache.imei = deviceId;
        }
        return cached;
    }
}
