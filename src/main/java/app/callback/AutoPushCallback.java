package app.callback;

/**
 * Set on a room's controller fragment by its activity: the balance is too low for a push (the
 * activity opens recharge), or the push button was held (the activity opens the auto-push setting).
 */
public interface AutoPushCallback {
    void onBalanceInsufficient();

    void onLongPress();
}
