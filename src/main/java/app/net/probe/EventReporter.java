package app.net.probe;

/**
 * Sends one named event of the attribution SDK (LifecycleTask reports "lifecycle").
 */
public interface EventReporter {
    void report(String event);
}
