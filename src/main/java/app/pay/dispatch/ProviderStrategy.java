/*
 * Strategy for the WECHAT channel that runs a QuickPayTask with the content string.
 */
package app.pay.dispatch;

import android.content.Context;

import app.pay.provider.QuickPayTask;

public class ProviderStrategy implements PayStrategy {

    @Override
    public void pay(Context context, String content) {
        new QuickPayTask(context).execute(content);
    }
}
