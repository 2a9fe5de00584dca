/*
 * Runnable that reports a "lifecycle" event through the given EventReporter each time it runs.
 */
package app.net.probe;

public class LifecycleTask implements Runnable {

    public final EventReporter client;

    public LifecycleTask(final EventReporter client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.report("lifecycle");
    }
}
