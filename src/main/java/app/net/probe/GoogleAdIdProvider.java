/*
 * Supplies the advertising id named "feem", preferring a configured value and otherwise asking the
 * Google Play services advertising-id service through a bound connection. The bind, wait and
 * unbind all happen inside one call, so each lookup opens and closes its own connection.
 */
package app.net.probe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import app.data.Config;

import io.openinstall.sdk.t$c;

import java.util.concurrent.TimeUnit;

public class GoogleAdIdProvider extends IdProvider {

    public final Context context;
    public final Config config;

    public GoogleAdIdProvider(final Context context, final Config config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String getName() {
        return "feem";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getValue() {
        // A configured id wins without any service call. When the service reports limited ad
        // tracking, null is returned instead of the id.
        if (Config.hasValue(this.config.adId)) {
            return this.config.adId;
        }
        final AdInfo info = this.queryAdInfo();
        return (info == null || info.limitAdTracking) ? null : info.id;
    }


    private AdInfo queryAdInfo() {
        final Context context = this.context;
        AdInfo advertisingIdClientInfo = null;
        // Waiting for the service binder is not done on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        // Only logs when the Play Store package is missing; the bind is tried anyway.
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Throwable t) {
            if (SdkLog.enabled) {
                SdkLog.warn("com.android.vending not found");
            }
        }

        AdServiceConnection connection = new AdServiceConnection(null);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means the service could not be bound, and nothing needs unbinding.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            if (SdkLog.enabled) {
                SdkLog.warn("AdvertisingIdClient bindService failed");
            }
            return null;
        }

        try {
            // The connection is single-use; a second wait on it is refused.
            if (connection.used) {
                throw new IllegalStateException();
            }
            connection.used = true;

            // Waits up to 3 seconds for the binder; on timeout it is null, and any resulting
            // failure below is logged and null returned.
            IBinder binder = connection.binders.poll(3L, TimeUnit.SECONDS);

            t$c client = new t$c(binder);
            advertisingIdClientInfo = new AdInfo(client.a(), client.a(true));
        } catch (Throwable t) {
            if (SdkLog.enabled) {
                SdkLog.warn("AdvertisingIdClient get AdInfo failed");
            }
        } finally {
            // Unbinds on every path after a successful bind, including failures.
            context.unbindService(connection);
        }
        return advertisingIdClientInfo;
    }
}
