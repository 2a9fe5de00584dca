/*
 * Handles the reply to TeenModeDialog's request. Failure clears the input, hides ly1, redraws the
 * dialog from its unchanged password and toasts the message. Success with an empty qsn_lock means
 * the mode is off: AppState.deviceToken is cleared and the dialog closes. A non-empty lock becomes
 * both the dialog's password and AppState.deviceToken, and the dialog redraws in its on state.
 */
package app.ui.dialog2;

import android.text.TextUtils;
import android.view.View;

import com.example.bean.TeenagerModeBean;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.config.AppState;

public class TeenModeSetCallback extends MyRetrofitCallback<TeenagerModeBean> {
    public final TeenModeDialog owner;

    public TeenModeSetCallback(TeenModeDialog teenModeDialog) {
        this.owner = teenModeDialog;
    }

    @Override
    public void onFailure(String msg, String code) {
        owner.findViewById(R.id.ly1).setVisibility(View.GONE);
        owner.passwordInput.setText("");
        owner.refreshState();
        AppUtils.showToast(owner.context5, msg);
    }

    @Override
    public void onSuccess(TeenagerModeBean s, String type) {
        owner.findViewById(R.id.ly1).setVisibility(View.GONE);

        // A null response or null lock changes nothing beyond hiding ly1.
        if (s == null || s.getQsn_lock() == null)
            return;

        if (TextUtils.isEmpty(s.getQsn_lock())) {
            AppState.deviceToken = "";
            AppUtils.showToast(owner.getContext(), "青少年模式解除成功");
            owner.dismiss();
        } else {
            owner.password = s.getQsn_lock();
            owner.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);

            AppState.deviceToken = s.getQsn_lock();
            owner.passwordInput.setText("");
            owner.refreshState();

            AppUtils.showToast(owner.getContext(), "青少年模式开启成功");
        }


    }
}
