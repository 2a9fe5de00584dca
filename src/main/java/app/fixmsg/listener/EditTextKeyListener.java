package app.fixmsg.listener;

import android.view.KeyEvent;
import android.view.View;

import com.prilaVo.fragment.TextEditTextView;

public class EditTextKeyListener implements TextEditTextView.OnKeyBoardHideListener {
    public final DraleLorGameFragment dialog;

    public EditTextKeyListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    @Override
    public void onKeyBoardHide(int i, KeyEvent keyEvent) {
        // Hiding the keyboard closes a visible comment input and clears its text. INVISIBLE keeps
        // the layout's space.
        if (dialog.commentInputLayout.getVisibility() == View.VISIBLE) {
            dialog.commentInputLayout.setVisibility(View.INVISIBLE);
            dialog.commentEditText.setText("");
        }
    }
}
