/*
 * Logs any uncaught exception from pool threads with the thread name; the exception is not
 * rethrown, and nothing is logged while SdkLog is disabled.
 */
package app.net.probe;

import app.util.helper.UiHelper;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    public CrashLogHandler(NamedThreadFactory factory) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        if (SdkLog.enabled) {
            SdkLog.error(UiHelper.newBuilderOf("Thread ").append(thread.getName()).append(" threw exception").toString(), th);
        }
    }
}
