/*
 * Two shared executors with a common thread factory and rejection logger.
 */
package app.net.probe;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    public static final ThreadFactory factory = new NamedThreadFactory();

    public static final RejectedExecutionHandler rejectHandler = new RejectLogger();

    /**
     * Core threads run first; once 30 tasks are queued, more threads start up to 10; the 41st
     * pending task is rejected and logged.
     */
    public static final ThreadPoolExecutor primaryExecutor = new ThreadPoolExecutor(5, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(30), factory, rejectHandler);

    public static final ThreadPoolExecutor secondaryExecutor;

    static {
        // Idle threads, core threads included, exit after 10 seconds.
        primaryExecutor.allowCoreThreadTimeOut(true);
        secondaryExecutor = new ThreadPoolExecutor(3, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(30), factory, rejectHandler);
        secondaryExecutor.allowCoreThreadTimeOut(true);
    }
}
