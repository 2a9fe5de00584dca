/*
 * Stores an activity and a message so that running it later shows that message as a short toast
 * against that activity.
 */
package app.config;

import android.app.Activity;
import android.widget.Toast;

public final class ActivityToastRunnable implements Runnable
{
    public final Activity activity;
    public final String message;

    public ActivityToastRunnable(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
