/*
 * Wraps a QuaraLiaActivity so that running this task calls its finish method.
 */
package app.quaralia;

import com.quaraLia.QuaraLiaActivity;

public class FinishActivityTask implements Runnable {
    public final QuaraLiaActivity activity;

    public FinishActivityTask(QuaraLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
