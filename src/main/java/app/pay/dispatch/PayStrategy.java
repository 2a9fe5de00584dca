/*
 * Common entry point that starts a payment for a context and a content string.
 */
package app.pay.dispatch;

import android.content.Context;

public interface PayStrategy {

    void pay(Context context, String content);
}
