/*
 * Editor-action handler that returns false, so every action falls through to the text view's
 * default handling.
 */
package app.ui.field;

import android.view.KeyEvent;
import android.widget.TextView;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public DoneActionListener(TextField field) {
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event) {
        return false;
    }
}
