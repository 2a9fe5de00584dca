package app.fixmsg.listener;

import android.view.KeyEvent;
import android.view.View;

import com.prilaVo.fragment.TextEditTextView;

public class EditTextKeyListener implements TextEditTextView.OnImeKeyListener {
    public final DraleLorGameFragment dialog;

    public EditTextKeyListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    @Override
    public void onImeKey(int i, KeyEvent keyEvent) {
        // Any IME key closes a visible comment input and clears its text, since the key code is
        // ignored. INVISIBLE keeps the layout's space.
        if (dialog.commentInputLayout.getVisibility() == View.VISIBLE) {
            dialog.commentInputLayout.setVisibility(View.INVISIBLE);
            dialog.commentEditText.setText("");
        }
    }
}
