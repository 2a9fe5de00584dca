package app.event.callback;

/**
 * Callback type registered with CallbackHub by GameApp.
 */
public interface CommonCallback {
}
