package app.ui.popup;

import app.ui.dialog.BaseDialog;

/**
 * 提示弹框
 * */

public class PromptDialog extends BaseDialog
{
}
