/*
 * Callbacks run when the TSM service binding is made or lost.
 */
package app.service;

/**
 * 服务连接回调接口
 */
public interface TsmCallbackListener {
	public void onDisconnected();
	public void onConnected();
}
