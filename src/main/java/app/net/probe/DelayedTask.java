/*
 * Queue element for a DelayQueue that becomes available a fixed delay after creation, measured on
 * the monotonic elapsed-realtime clock.
 */
package app.net.probe;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DelayedTask implements Delayed {
    public final long deadline;
    public final boolean repeat;

    public DelayedTask(final long delayMillis, final boolean repeat) {
        this.deadline = SystemClock.elapsedRealtime() + delayMillis;
        this.repeat = repeat;
    }

    @Override
    public long getDelay(final TimeUnit timeUnit) {
        return timeUnit.convert(this.deadline - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(final Delayed delayed) {
        final long own = this.deadline;
        final long other = ((DelayedTask) delayed).deadline;
        if (own < other) {
            return -1;
        }
        return own > other ? 1 : 0;
    }
}
