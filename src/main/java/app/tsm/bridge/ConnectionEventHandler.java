/*
 * Handler callback that passes connection messages on to the listeners in UPTsmAddon's static b0
 * collection. Message 0 calls b() on each non-null listener and message 1 calls a(). Both cases
 * hold the addon instance's lock while iterating, so they wait for any RequestTask case that is
 * running under that same lock.
 */
package app.tsm.bridge;

import android.os.Handler;
import android.os.Message;

import com.unionpay.tsmservice.UPTsmAddon;

public final class ConnectionEventHandler implements Handler.Callback {
    public final UPTsmAddon addon;

    @Override
    public final synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                synchronized (addon) {
                    if (UPTsmAddon.b0 != null && UPTsmAddon.b0.size() > 0) {
                        for (UPTsmAddon.c listener : UPTsmAddon.b0) {
                            if (listener != null) {
                                listener.b();
                            }
                        }
                    }
                }
                return true;
            case 1:
                synchronized (addon) {
                    if (UPTsmAddon.b0 != null && UPTsmAddon.b0.size() > 0) {
                        for (UPTsmAddon.c listener : UPTsmAddon.b0) {
                            if (listener != null) {
                                listener.a();
                            }
                        }
                    }
                }
                return true;
            default:
                // Returning false for unknown what values lets the Handler fall back to its own
                // handleMessage, as Handler.Callback defines.
                return false;
        }
    }

    public ConnectionEventHandler(UPTsmAddon tsmAddon) {
        addon = tsmAddon;
    }
}
