/*
 * Answers the storage permission request made by PublishDialog: on grant it opens the picture
 * picker with request code 188, which PublishDialog.onActivityResult handles; on denial it shows a
 * toast.
 */
package app.ui.dialog2;

import app.util.AppUtils;

import app.config.PermissionUtil;

public class PermissionCallback implements PermissionUtil.PermissionCallback{
    public final PublishDialog owner;

    public PermissionCallback(PublishDialog publishDialog) {
        this.owner = publishDialog;
    }

    @Override
    public void onPermissionGranted() {
        // 选择图片的请求码
        AppUtils.openPictureSelector(owner.activity, null, 188);
    }

    @Override
    public void onPermissionDenied() {
        AppUtils.showToast(owner.getContext(), "您拒绝了一些必要权限，无法上传截图");
    }
}
