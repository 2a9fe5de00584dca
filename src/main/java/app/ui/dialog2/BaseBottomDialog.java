package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.gz.common.R;

/**
 * Dialog base that sits at the bottom of the screen across its full width. As in BaseDialog, the
 * layout is set in the constructor and initView runs in onCreate.
 */
public abstract class BaseBottomDialog extends Dialog {
    public Context mC;

    public BaseBottomDialog(Context context) {
        this(context, R.style.LoadingDialogTranslucent);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mC = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setContentView(initLayoutId());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();

    public abstract int initLayoutId();
}
