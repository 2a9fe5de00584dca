/*
 * Shows a tip with an optional title, content and button text. Each text left empty keeps the
 * layout's own text. The submit button runs submitListener and then closes the dialog, and a tap
 * on the content also closes it.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gz.common.R;

import app.user.OnSubmitListener;

import app.util.AppUtils;

public class LoginCheckTipDialog extends BaseDialog {
    public String title;
    public String content;
    public String submitText;
    /**
     * When true, the close icon is hidden in initView.
     */
    public boolean cancel;
    /**
     * Set by the caller after construction; when null, submit only closes the dialog.
     */
    public OnSubmitListener submitListener;

    // 构造函数
    public LoginCheckTipDialog(Context context, String title,String content,String submitText,boolean cancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.submitText = submitText;
        this.cancel = cancel;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_login_check_tip;
    }

    @Override
    public void initView() {
        if (cancel) {
            View ivClose = findViewById(R.id.iv_close);
            ivClose.setVisibility(View.GONE);
        }
        // The click listener is attached even when the icon was hidden above, so it matters only
        // when cancel is false.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!AppUtils.isEmpty(title))
            tvTitle.setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        if (!AppUtils.isEmpty(content))
            tvContent.setText(content);

        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(submitText))
            tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still showing.
            OnSubmitListener onSubmitListener = submitListener;
            if(onSubmitListener!=null){
                onSubmitListener.onSubmit();
            }
            dismiss();
        });
        // A tap on the content closes the dialog without calling submitListener.
        tvContent.setOnClickListener(v -> {
            dismiss();
        });
    }
}
