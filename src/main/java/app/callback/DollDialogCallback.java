package app.callback;

/**
 * Answer of the claw result dialogs (DollSuccessDialog, FailDialog): true plays another round,
 * false leaves the machine.
 */
public interface DollDialogCallback {
    void onResult(boolean isDown);
}
