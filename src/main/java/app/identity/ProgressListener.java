/*
 * Callback pair signalling when a monitored operation starts and finishes.
 */
package app.identity;

public interface ProgressListener {

	public void onStart();

	public void onFinish();
}
