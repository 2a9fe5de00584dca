/*
 * Click listener for BaoJiDialog's first check box. It flips the dialog's selectedOption and swaps
 * the two boxes' backgrounds, so the highlighted box matches the flag: true means the first
 * package.
 */
package app.ui.dialog2;

import android.view.View;

import com.gz.common.R;

public class OptionToggleListenerA implements View.OnClickListener {
    public final BaoJiDialog owner;

    public OptionToggleListenerA(BaoJiDialog baoJiDialog) {
        this.owner = baoJiDialog;
    }

    @Override
    public void onClick(View view) {
        BaoJiDialog baoJiDialog = this.owner;
        // Only the flag is read, never the CheckBox checked state. Selected first means the second
        // becomes selected, otherwise the first does.
        if (baoJiDialog.selectedOption) {
            baoJiDialog.checkBoxOne.setBackgroundResource(R.drawable.ttl_cb_unselect);
            owner.checkBoxTwo.setBackgroundResource(R.drawable.ttl_cb_select);
            owner.selectedOption = false;
            return;
        }
        baoJiDialog.checkBoxOne.setBackgroundResource(R.drawable.ttl_cb_select);
        owner.checkBoxTwo.setBackgroundResource(R.drawable.ttl_cb_unselect);
        owner.selectedOption = true;
    }
}
