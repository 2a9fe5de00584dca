/*
 * Rejection handler that only logs the executor; the rejected task is dropped without running, and
 * the submitter gets no exception.
 */
package app.net.probe;

import app.util.helper.UiHelper;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectLogger implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        if (SdkLog.enabled) {
            SdkLog.warn(UiHelper.newBuilderOf("Task rejected by ").append(threadPoolExecutor.toString()).toString());
        }
    }
}
