/*
 * Passes service connection changes on to TsmServiceManager.listeners. Message 0 calls onConnected
 * and message 1 calls onDisconnected on each non-null listener. Any other message code returns
 * false, which marks it as unhandled.
 */
package app.service;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 回调处理
 */
public final class TsmMessageHandler implements Handler.Callback {
	@Override
	public synchronized boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // connected
			// A null or empty listener collection is skipped without error, and the message still
			// counts as handled.
			if (TsmServiceManager.listeners != null && TsmServiceManager.listeners.size() > 0) {
				for (TsmCallbackListener c : TsmServiceManager.listeners) {
					if (c != null) {
						c.onConnected();
					}
				}
			}
			return true;
		case 1: // disconnected
			if (TsmServiceManager.listeners != null && TsmServiceManager.listeners.size() > 0) {
				for (TsmCallbackListener c : TsmServiceManager.listeners) {
					if (c != null) {
						c.onDisconnected();
					}
				}
			}
			return true;	
		}
		return false;
	}

	public TsmMessageHandler(TsmServiceManager manager) {}
}
