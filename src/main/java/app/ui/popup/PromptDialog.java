/*
 * Prompt dialog built on BaseDialog, passing its Context straight up to the platform Dialog.
 */
package app.ui.popup;

import android.content.Context;

import app.ui.dialog.BaseDialog;

/**
 * 提示弹框
 * */

public class PromptDialog extends BaseDialog
{
    public PromptDialog(Context context)
    {
        super(context);
    }
}
