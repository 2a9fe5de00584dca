package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 基础弹框类
 * */

public abstract class BaseDialog extends Dialog
{
    /**
     * The platform dialog needs a Context for its theme and window.
     */
    protected BaseDialog(Context context)
    {
        super(context);
    }
}
