/*
 * Stores any Context and a message so that running it later shows that message as a short toast
 * tied to that context.
 */
package app.config;

import android.content.Context;
import android.widget.Toast;

public final class ContextToastRunnable implements Runnable
{
    public final Context context;
    public final String message;

    public ContextToastRunnable(Context context, String message)
    {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
