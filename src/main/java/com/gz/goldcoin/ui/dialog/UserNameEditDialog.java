/*
 * Nickname editor that pre-fills the current user's nickname from UserManager. On submit it
 * rejects empty input with a toast and keeps the dialog open. Otherwise it passes the text to the
 * registered edit callback, if any, and closes; cancel and close just dismiss.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.gz.goldcoin.R;

import app.util.AppUtils;

import app.user.UserManager;
import app.ui.dialog2.BaseDialog;

public class UserNameEditDialog extends BaseDialog {

    public OnUserNameEditImpl mClickImpl;

    public UserNameEditDialog(Context context) {
        super(context);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_user_name_edit;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        EditText etName = findViewById(R.id.et_name);
        etName.setText(UserManager.getInstance().getUserInfo().getUser_nickname());

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            String name = etName.getText().toString();
            // An empty name shows a toast and returns before the callback, so the dialog stays
            // open for correction.
            if (AppUtils.isEmpty(name)) {
                AppUtils.showToast(getContext(), "请输入昵称！");
                return;
            }

            if (mClickImpl != null) {
                // The raw text is passed without trimming, so a name made only of spaces still
                // reaches the callback, unless AppUtils.isEmpty treats it as empty.
                mClickImpl.onEdit(name);
            }
            dismiss();
        });
    }

    public void setOnClickSubmitListener(OnUserNameEditImpl clickImpl) {
        mClickImpl = clickImpl;
    }

    // 修改昵称
    public interface OnUserNameEditImpl {
        void onEdit(String name);
    }
}
