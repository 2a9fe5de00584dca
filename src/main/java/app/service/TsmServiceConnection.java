/*
 * Tracks the binding to the TSM service. On connect it marks the manager connected, stores the
 * ITsmService proxy made from the binder and posts message 0. On disconnect it clears both and
 * posts message 1; these are the codes TsmMessageHandler maps to onConnected and onDisconnected.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.unionpay.tsmservice.mi.ITsmService$Stub;

/**
 * TSM服务连接
 */
public final class TsmServiceConnection implements ServiceConnection {
	public final TsmServiceManager manager;

	public TsmServiceConnection(TsmServiceManager tsmServiceManager) {
		manager = tsmServiceManager;
	}
	
	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		manager.connected = true;
		// The service is stored before the message is posted, so listeners notified through
		// message 0 find tsmService already set.
		manager.tsmService = ITsmService$Stub.asInterface(service);
		manager.handler.sendEmptyMessage(0);
	}
	
	public synchronized void onServiceDisconnected(ComponentName name) {
		manager.connected = false;
		manager.tsmService = null;
		manager.handler.sendEmptyMessage(1);
	}
}
