/*
 * Tip dialog with a title, content text and one submit button. Each text replaces the layout's own
 * only when AppUtils.isEmpty is false for it, so null or empty arguments keep the layout's
 * defaults. The submit button dismisses and then calls listener, which callers assign after
 * construction; tapping the content or iv_close only dismisses.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gz.common.R;

import app.util.AppUtils;

import app.user.OnSubmitListener;

public class TipsDialog2 extends BaseDialog{

    public String submitText;
    public String contentText;
    public String titleText;

    /**
     * Optional; when it is null, submit only dismisses.
     */
    public OnSubmitListener listener;
    public boolean showClose;

    public TipsDialog2(Context context,String title,String content,String submit,boolean showClose) {
        super(context);
        titleText = title;
        contentText = content;
        submitText = submit;
        this.showClose = showClose;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_tips;
    }

    @Override
    public void initView() {
        if (showClose){
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        if (!AppUtils.isEmpty(titleText)){
            tvTitle.setText(titleText);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        if (!AppUtils.isEmpty(contentText)){
            tvContent.setText(contentText);
        }

        TextView submitButton = findViewById(R.id.tv_submit);

        if (!AppUtils.isEmpty(submitText)){
            submitButton.setText(submitText);
        }

        // Dismiss runs before onSubmit, so the listener is called with the dialog already closing.
        submitButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onSubmit();
        });

        tvContent.setOnClickListener(v -> {
            dismiss();
        });

    }

}
