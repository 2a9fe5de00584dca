/*
 * Creates threads named "pool-ot-1", "pool-ot-2" and so on, each logging uncaught exceptions
 * through CrashLogHandler.
 */
package app.net.probe;

import app.util.helper.UiHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1; one factory is shared by both executors in ThreadPools, so the numbers run
     * across both.
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, UiHelper.newBuilderOf("pool-ot-").append(this.counter.getAndIncrement()).toString());
        thread.setUncaughtExceptionHandler(new CrashLogHandler(this));
        return thread;
    }
}
