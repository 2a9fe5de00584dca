/*
 * Runs one queued popup: objectName picks which dialog to show and message carries its argument,
 * an index into a list held by AppUtil for the email and task popups. showPopup sends control to
 * one show method, which builds a dialog on the stored Activity and registers a close callback
 * that calls dismissPopup, which then notifies the OnDismissListener. Set the listener before
 * calling showPopup so the close of any dialog reaches it. The email path first fetches the mail
 * details over the network and shows its dialog only on success; on failure it dismisses at once.
 */
package com.gz.goldcoin.ui.activity;

import android.app.Activity;

import com.example.bean.EmailDetailBean;
import com.example.bean.HomeEmailData;
import com.example.bean.IndexBean;
import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.dialog.DiscountDialog;
import com.gz.goldcoin.ui.dialog.EmailDetailDialog;
import com.gz.goldcoin.ui.dialog.NewPlayerDialog;
import com.gz.goldcoin.ui.dialog.PopupTaskDialog;

import app.user.UserManager;

public class TTLMainPopupTask {
    public String objectName;
    public String message;

    /**
     * Notified when the shown dialog closes or the email request fails; it may stay null, in which
     * case dismissPopup only logs.
     */
    public OnDismissListener dismissListener;
    public Activity _mc;

    public TTLMainPopupTask(Activity activity, String objectName, String message) {
        this.objectName = objectName;
        this.message = message;
        this._mc = activity;
    }

    /**
     * Shows the task dialog for the entry at position in the index bean's icon list; position
     * comes from message, so message "2" selects the third entry.
     */
    public void PopupTaskDialog(int position) {
        PopupTaskDialog newPlayerDialog = new PopupTaskDialog(_mc, AppUtil.getIndexBean().getIndexIconList().get(position));
        newPlayerDialog.show();
        // The close callback routes the dialog's close into dismissPopup, which ends this task.
        newPlayerDialog.doSomething(new PopupTaskDialog.PopUpCloseFunction() {
            @Override
            public void execute() {
                dismissPopup();
            }
        });
    }

    /**
     * Common exit for every dialog path: it logs objectName, then forwards to the listener if one
     * is set.
     */
    public void dismissPopup() {
        System.out.println(new StringBuilder("Dismissing popup for ").append(objectName).toString());
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;// 更新监听器
    }


    /**
     * Uses the card voucher bean from AppUtil; this path ignores message.
     */
    public void showDiscountDialog() {
        DiscountDialog discountDialog = new DiscountDialog(_mc, AppUtil.getCardVoucherBean());
        discountDialog.show();
        discountDialog.doSomething(new DiscountDialog.DiscountCloseFunction() {
            @Override
            public void execute() {
                dismissPopup();
            }
        });
    }

    /**
     * 邮件
     */
    public void showEmailDialog(int position) {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // Position must be a valid index into the popup mails list, or get throws before any
        // request is sent.
        body.add("mail_id", AppUtil.getEmailBean().getPopupMails().get(position).getMail_id());
        // Asynchronous: the dialog appears only when the detail response arrives, and a failure
        // still calls dismissPopup so the listener hears that this task ended.
        ApiUtil.getTtlApi().getEmailDetails(body.toJson()).enqueue(new MyRetrofitCallback<EmailDetailBean.EmailDetailData>() {
            @Override
            public void onSuccess(EmailDetailBean.EmailDetailData date, String message) {
                EmailDetailDialog emailDetailDialog = new EmailDetailDialog(_mc, date);
                emailDetailDialog.show();
                emailDetailDialog.doSomething(new EmailDetailDialog.CloseFunction() {
                    @Override
                    public void execute() {
                        dismissPopup();
                    }
                });
            }

            @Override
            public void onFailure(String msg, String code) {
                dismissPopup();
            }
        });
    }

    /**
     * 新手
     */
    public void showNewPlayerDlg() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A dialog appears only when is_new is non-null, non-empty and not "0", and that value is
        // passed to the dialog; otherwise nothing is shown and dismissPopup is not called.
        if (userInfo.getIs_new() != null && !userInfo.getIs_new().equals("") && !userInfo.getIs_new().equals("0")) {
            NewPlayerDialog newPlayerDialog = new NewPlayerDialog(_mc, userInfo.getIs_new());
            newPlayerDialog.show();
            // is_new is reset to "0" and saved right after showing, so later calls against the
            // same UserManager state skip the dialog.
            userInfo.setIs_new("0");
            UserManager.getInstance().setUserInfo(userInfo);
            newPlayerDialog.doSomething(new NewPlayerDialog.NewPlayerCloseFunction() {
                @Override
                public void execute() {
                    dismissPopup();
                }
            });
        }
    }


    // 根据传入的objectName和message显示相应的弹窗内容
    public void showPopup() {
        // Names are compared exactly and objectName must not be null. An unmatched name shows
        // nothing but still logs. For the email and task cases, message must parse as an integer,
        // or Integer.valueOf throws NumberFormatException.
        if (objectName.equals("NewPlayerDialog")) {
            showNewPlayerDlg();
        } else if (objectName.equals("DiscountDialog")) {
            showDiscountDialog();
        } else if (objectName.equals("EmailDialog")) {
            showEmailDialog(Integer.valueOf(message));
        } else if (objectName.equals("PopupTaskDialog")) {
            PopupTaskDialog(Integer.valueOf(message));
        }

        System.out.println(new StringBuilder("Showing popup for ").append(objectName).append(": ").append(message).toString());
    }

    /**
     * Callback for the end of this popup task.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
