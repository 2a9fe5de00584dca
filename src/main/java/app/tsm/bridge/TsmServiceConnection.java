/*
 * ServiceConnection that copies the bound service's state into the addon. On connect it sets d to
 * true, stores the ITsmService proxy in c and sends message 0 through Z; on disconnect it clears d
 * and c and sends message 1.
 */
package app.tsm.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.unionpay.tsmservice.ITsmService;
import com.unionpay.tsmservice.UPTsmAddon;

public final class TsmServiceConnection implements ServiceConnection {
    public final UPTsmAddon addon;

    @Override
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        addon.d = true;
        addon.c = ITsmService.Stub.asInterface(iBinder);
        addon.Z.sendEmptyMessage(0);
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName componentName) {
        addon.d = false;
        addon.c = null;
        addon.Z.sendEmptyMessage(1);
    }

    public TsmServiceConnection(UPTsmAddon tsmAddon) {
        addon = tsmAddon;
    }
}
