/*
 * Base for the package's dialogs. Each constructor stores the context and the current screen
 * orientation, places the window, stops back-key and outside-touch cancelling, and inflates the
 * subclass layout. onCreate then calls initView, so views can be looked up from the start.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.gz.common.R;

abstract public class BaseDialog extends Dialog {
    public Context mC;
    public int m_ori = 1;

    public BaseDialog(Context context) {
        super(context, R.style.LoadingDialogTranslucent);
        this.mC = context;
        init();
    }

    public BaseDialog(Context context, int resId) {
        super(context, resId);
        this.mC = context;
        init();
    }

    private void init() {
        m_ori = mC.getResources().getConfiguration().orientation;
        Window window = getWindow();
        window.setGravity(17);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This runs inside the constructor, before a subclass's own field initializers and
        // constructor body. So initLayoutId must not rely on subclass fields.
        setContentView(initLayoutId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();
    public abstract int initLayoutId();
}
