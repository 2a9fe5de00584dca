package app.event.callback.extra;

/**
 * Callback type registered with CallbackHub by GameApp.
 */
public interface ExtraCallback {
}
