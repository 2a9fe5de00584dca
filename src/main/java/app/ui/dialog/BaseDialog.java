package app.ui.dialog;

import android.app.Dialog;

/**
 * 基础弹框类
 * */

public abstract class BaseDialog extends Dialog
{
    /**
     * Takes no Context argument, so subclasses can be created without one.
     */
    protected BaseDialog()
    {
        super(null);
    }
}
