package app.net.probe;

import android.content.Context;

/**
 * A way to read the device's OAID; null when there is none.
 */
public interface OaidSource {
    String getOaid(Context context);
}
