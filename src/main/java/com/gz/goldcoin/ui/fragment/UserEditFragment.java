/*
 * Lets the signed-in user change their avatar and nickname. A tap on the avatar row asks for
 * storage permissions, then opens a picture selector under request code 188. The picked image
 * comes back in onActivityResult, is uploaded as a multipart file, and the returned URL goes to
 * updateUser. A tap on the name row opens a dialog whose text goes straight to updateUser.
 * updateUser sends only the non-empty fields; on success it writes them into the UserInfo held by
 * UserManager and redraws the avatar and name from it.
 */
package com.gz.goldcoin.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.example.bean.UploadImgBean;
import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.dialog.UserNameEditDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.config.PermissionUtil;
import app.ui.base.list.BaseFragment;
import app.user.UserManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑用户资料
 */
public class UserEditFragment extends BaseFragment {

    public NetWorkImageView avatarIv;
    public TextView nameTv;
    /**
     * Both storage permissions must be granted before the selector is opened.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_user_edit;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        // Request code 100 belongs to the permission request; 188 is the code that
        // onActivityResult matches for the selector.
        mView.findViewById(R.id.rl_avatar).setOnClickListener(view -> PermissionUtil.requestPermissions(getActivity(), 100, permissions, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppUtils.openPictureSelector(getActivity(), null, 188);
            }

            @Override
            public void onPermissionDenied() {
                showToast("您拒绝了一些必要权限，无法更新头像");
            }
        }));

        mView.findViewById(R.id.rl_name).setOnClickListener(view -> {
            UserNameEditDialog dialog = new UserNameEditDialog(getActivity());
            dialog.show();
            dialog.setOnClickSubmitListener(new UserNameEditDialog.OnUserNameEditImpl() {
                @Override
                public void onEdit(String mStr) {
                    // The loading view shown here is hidden by updateUser's callbacks.
                    showLoading();
                    updateUser(null, mStr);
                }
            });
        });
    }

    @Override
    public void initView() {
        avatarIv = mView.findViewById(R.id.iv_avatar);
        nameTv = mView.findViewById(R.id.tv_name);
        updateUserinfo();
    }

    private void updateUserinfo() {
        // Reads the cached UserInfo on every call, so after updateUser stores new values this
        // shows them; the default avatar is the placeholder while the image loads or if it fails.
        avatarIv.loadImage(UserManager.getInstance().getUserInfo().getUser_img(), R.mipmap.ttl_default_avatar);
        nameTv.setText(UserManager.getInstance().getUserInfo().getUser_nickname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent there is no selection to read, so nothing is uploaded.
        if (data == null) {
            return;
        }
        // 188: request code used when opening the picture selector
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is uploaded.
            if (selectList.size() > 0) {
                uploadAvatar(selectList.get(0));
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(LocalMedia media) {
        // The loading view stays up through both requests. It is hidden either by the failure
        // callback here or by updateUser's callbacks once the upload succeeds.
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MultipartBody.Part body = null;
        List<LocalMedia> list = new ArrayList<>();
        // On Android Q and later, the compressed path is used if the media was compressed, and the
        // AndroidQ copy path otherwise. Below Q, the plain path is used.
        String path = SdkVersionUtils.isQ() ? media.isCompressed() ? media.getCompressPath() : media.getAndroidQToPath() : media.getPath();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent under the form field name uploadName, with the file's own name.
        body = MultipartBody.Part.createFormData("uploadName", file.getName(), requestBody);
        ApiUtil.getTtlApi().uploadFile(body).enqueue(new MyRetrofitCallback<UploadImgBean>() {
            @Override
            public void onFailure(String msg, String code) {
                dissmissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(UploadImgBean data, String str) {
                LogUtil.logInfo("UserEditFragment", "result=" + JsonUtil.toJson(data));
                // Passing null for the name makes updateUser send only the new avatar URL.
                updateUser(data.getImgUrl(), null);
            }
        });
    }

    public void updateUser(String avatar, String name) {
        // At least one value must be given, or nothing is sent. An empty string passes this check
        // but is then left out of the body.
        if (avatar == null && name == null) {
            showToast("修改头像或者昵称不能同时为空");
            return;
        }

        // Fetched before the request so the success callback edits this same object and then
        // stores it back.
        final UserInfo info = UserManager.getInstance().getUserInfo();
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        if (!AppUtils.isEmpty(name)) {
            body.add("user_nickname", name);
        }
        if (!AppUtils.isEmpty(avatar)) {
            body.add("user_img", avatar);
        }
        ApiUtil.getTtlApi().updateUserPersonalInfo(body.toJson()).enqueue(new MyRetrofitCallback<Object>() {
            @Override
            public void onFailure(String msg, String code) {
                dissmissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String str) {
                dissmissLoading();
                showToast(str);
                // Mirrors the request body: only the fields that were sent are written into the
                // cached info.
                if (!AppUtils.isEmpty(name)) {
                    info.setUser_nickname(name);
                }
                if (!AppUtils.isEmpty(avatar)) {
                    info.setUser_img(avatar);
                }
                UserManager.getInstance().setUserInfo(info);
                updateUserinfo();
            }
        });
    }
}
