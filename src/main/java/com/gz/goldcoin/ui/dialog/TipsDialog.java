/*
 * Shows a general message dialog with a title, body text and one confirm button, and an optional
 * close icon. Each constructor stores its texts, and initView writes them into the layout. A text
 * that is null or empty leaves the layout's own text in place. Pressing confirm calls the
 * registered listener, if any, and then closes the dialog. The close icon only dismisses it, and
 * the five-argument constructor can remove that icon.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gz.goldcoin.R;

import app.user.OnSubmitListener;
import app.ui.dialog2.BaseDialog;
import app.util.AppUtils;

public class TipsDialog extends BaseDialog {

    public String mTitle;
    public String mContent;
    public String mSubmit;
    public Context mC;

//    对外的点击事件接口
    public OnSubmitListener mClickImpl;

    /**
     * Only the five-argument constructor sets this; the other constructors leave it false, so the
     * close icon shows.
     */
    public boolean hideClose;

    public TipsDialog(Context context) {
        super(context);
    }

    public TipsDialog(Context context, String title, String content, String submit) {
        super(context);
        mTitle = title;
        mContent = content;
        mSubmit = submit;
        mC = context;
    }

    public TipsDialog(Context context, String title, String content, String submit,boolean hideClose) {
        super(context);
        mTitle = title;
        mContent = content;
        mSubmit = submit;
        mC = context;
        this.hideClose=hideClose;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_tips;
    }

    @Override
    public void initView() {
        //是否隐藏关闭按钮
        if (hideClose) {
            // GONE also removes the icon's space from the layout; the click listener below is
            // still attached but can't be reached.
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        TextView tvTitle = findViewById(R.id.tv_title);
        if (!AppUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        if (!AppUtils.isEmpty(mContent)) {
            tvContent.setText(mContent);
        }

        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(mSubmit)) {
            tvSubmit.setText(mSubmit);
        }

        // The listener runs before dismiss. Without a listener, the button only closes the dialog.
        tvSubmit.setOnClickListener(v -> {
            if (mClickImpl != null) {
                mClickImpl.onSubmit();
            }
            dismiss();
        });
    }

    public void setOnClickSubmitListener(OnSubmitListener clickImpl) {
        mClickImpl = clickImpl;
    }
}
