/*
 * Declares one no-argument callback, onSubmit, with no return value.
 */
package app.user;

public interface OnSubmitListener {
    public void onSubmit();
}
