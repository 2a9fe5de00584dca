/*
 * A general tips dialog that puts a title, a content text and a submit label into its layout, each
 * only when one is given. Submit calls the optional listener and then dismisses. Tapping the close
 * icon or the content text just dismisses the dialog without calling the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midalor.live.qisheng.R;

import app.user.OnSubmitListener;
import app.ui.dialog2.BaseDialog;
import app.util.AppUtils;

public class TipsDialog2 extends BaseDialog {

    public String title;
    public String content;
    public String submitText;
    /**
     * Defaults to false when the four-argument constructor is used.
     */
    public boolean showClose;

    public TipsDialog2(Context context, String title, String content, String submitText) {
        super(context);
        this.title = title;
        this.content = content;
        this.submitText = submitText;
    }
    public TipsDialog2(Context context, String title, String content, String submitText, boolean showClose) {
        super(context);
        this.title = title;
        this.content = content;
        this.submitText = submitText;
        this.showClose = showClose;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_tips;
    }

    @Override
    public void initView() {
        // A true showClose hides the close icon, so by default the icon is visible. Its click
        // listener is attached either way.
        if(showClose){
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        TextView tvTitle = findViewById(R.id.tv_title);
        // Each text is set only when AppUtils.isEmpty returns false for it; otherwise the text from the
        // layout stays.
        if (!AppUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        if (!AppUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(submitText)) {
            tvSubmit.setText(submitText);
        }

        // The listener runs before dismiss, so it still sees the dialog as showing.
        tvSubmit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        });

        // Tapping the content closes the dialog as a plain dismissal, without calling the
        // listener.
        tvContent.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Read only at tap time, so it may be assigned after construction.
     */
    public OnSubmitListener listener;
}
