/*
 * Confirmation dialog that shows a message with OK and cancel buttons. Each button first reports
 * the choice to the optional listener (true for OK, false for cancel) and then dismisses the
 * dialog. The message given to the constructor is written to the view in onCreate after
 * setContentView, because the views do not exist earlier. setNoCancel looks up the cancel button,
 * so it only works once the content view has been set.
 */
package com.gz.goldcoin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gz.goldcoin.R;

/**
 * 类描述：通用确定提示框2
 */
public class CommonToastWithTitleDialog extends Dialog {

    public Context context;
    public TextView dialogContent;
    /**
     * Held until onCreate copies it into dialogContent.
     */
    public String mContentStr;       // 内容文字

    public interface onOkclickListener {
        void onClick(boolean isOk);
    }

    public onOkclickListener onOkclickListener;

    public CommonToastWithTitleDialog(Context context, String contentStr) {
        super(context, R.style.custom_dialog2);
        // Closing by touching outside bypasses both buttons, so the listener is not called in that
        // case.
        setCanceledOnTouchOutside(true);
        this.context = context;
        mContentStr = contentStr;
    }

    private void initEvent() {
        dialogContent = findViewById(R.id.dialog_content);
        dialogContent.setText(mContentStr);
        findViewById(R.id.dialog_normal_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dialog still dismisses when none is set.
                if (onOkclickListener != null) {
                    onOkclickListener.onClick(true);
                }
                CommonToastWithTitleDialog.this.dismiss();
            }
        });
        findViewById(R.id.dialog_normal_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOkclickListener != null) {
                    onOkclickListener.onClick(false);
                }
                CommonToastWithTitleDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_whit_title_toast);
        initEvent();
    }

    /**
     * Call only after the dialog has been created, for example after show(), because before
     * setContentView findViewById cannot find the button.
     */
    public void setNoCancel(){
        findViewById(R.id.dialog_normal_cancel).setVisibility(View.GONE);
    }

    /**
     * Can be set before or after show, since each click reads the field at click time.
     */
    public void setOnOkclickListener(onOkclickListener onOkclickListener) {
        this.onOkclickListener = onOkclickListener;
    }

}
