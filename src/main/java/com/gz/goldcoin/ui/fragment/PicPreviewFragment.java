/*
 * Shows a list of pictures as swipeable pages with a "current/total" counter and saves the picture
 * on screen to the device gallery. initView builds one PicPreviewChildFragment per entry of
 * mUrlList, and two page listeners keep mIndex and the counter in step with the pager. A save tap
 * checks the storage permission, copies the selected entry into downloadPath and calls
 * saveDownloadPath. That method sends http links to showLoadingImage on an io thread and copies
 * local paths with savePictureAlbum. Both paths end in onSuccessful, which closes the shared
 * mLoadingDialog and reports the result.
 */
package com.gz.goldcoin.ui.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.PicPreviewActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import com.luck.picture.lib.permissions.PermissionChecker;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;
import app.util.helper.UiHelper;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.luck.picture.lib.tools.ValueOf;

/**
 * Each entry of mUrlList becomes one page, and the page position doubles as the index used when
 * saving.
 */
public class PicPreviewFragment extends BaseFragment {

    public ViewPager mViewPager;
    public TextView mPageTv;

    public PictureLoadingDialog mLoadingDialog;

    /**
     * A raw list, so every entry is turned into text with toString, both to load a page and to
     * pick the save source.
     */
    public List mUrlList;
    /**
     * Only the page listener in initView updates this; it starts at 0, matching the first page the
     * pager shows.
     */
    public int mIndex=0;


    public PicPreviewFragment(List urlList) {
        this.mUrlList = urlList;
    }

    /**
     * Used when the system recreates the fragment: it takes the list that PicPreviewActivity
     * passes to its own fragment.
     */
    public PicPreviewFragment() {
        this(PicPreviewActivity.mList);
    }



    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_pic_preview;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        mPageTv = mView.findViewById(R.id.tv_page);
        // Placeholder until the pages are built further down.
        mPageTv.setText("0/0");


        mView.findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);

        mViewPager = mView.findViewById(R.id.vp_image);
        // This listener only records the selected page for onSaveClick; the counter text is
        // updated by the second listener added in initListener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        List<Fragment> list = new ArrayList<>();
        for (int i = 0;i<mUrlList.size();i++){
            list.add(new PicPreviewChildFragment(mUrlList.get(i).toString()));
        }
        PageAdapter mPagerAdapter = new PageAdapter(getChildFragmentManager(), list);
        // The limit equals the page count, so every child page is kept alive; with 5 pictures, all
        // 5 child fragments stay created while swiping.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(mPagerAdapter);

        if (mUrlList.size()>0){
            // With 3 entries this shows "1/3", since the pager opens on the first page.
            mPageTv.setText(UiHelper.newBuilderOf("1/").append(mUrlList.size()).toString());
        }else {
            mPageTv.setText("0/0");
        }


    }

    @Override
    public void initListener() {

        // This uses mViewPager, so initView must have assigned it before this method runs.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The position is zero-based, so selecting position 2 of 4 shows "3/4".
                mPageTv.setText(i+1 +"/"+mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * onSaveClick sets this before calling saveDownloadPath; showDownLoadDialog also reads it and
     * returns without a dialog when it is empty.
     */
    public String downloadPath ;

    /**
     * Saves the picture at downloadPath: an http link is downloaded first, a local file is saved
     * at once.
     */
    private void saveDownloadPath() {
        boolean isHttp = PictureMimeType.isHasHttp(downloadPath);
        // The loading dialog opens before either branch; onSuccessful or the catch below closes
        // it.
        showPleaseDialog();
        if (isHttp) {
            // On failure showLoadingImage returns null, and onSuccessful then shows the save error
            // toast instead of a success message.
            PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>(){

                /**
                 *
                 * 处理异步任务
                 */
                @Override
                public String doInBackground() {
                    return showLoadingImage(downloadPath);
                }

                @Override
                public void onSuccess(String imagePath) {
                    onSuccessful(imagePath);
                }
            });
        } else {
            try {
                // On success savePictureAlbum calls onSuccessful itself; a thrown exception lands
                // here and shows its message.
                savePictureAlbum();
            } catch (Exception e) {
                ToastUtils.s(getContext(), getString(R.string.picture_save_error) + "\n" + e.getMessage());
                dismissDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存当前显示的图片
     */
    public void onSaveClick(View view) {
        // Without the permission, the request is sent with request code 1 and this tap saves
        // nothing.
        if (PermissionChecker.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Skips the save when the recorded page is out of range or its entry is null.
            if (mIndex < mUrlList.size() && mUrlList.get(mIndex)!=null){

                downloadPath = mUrlList.get(mIndex).toString();
                saveDownloadPath();
            }

        } else {
            PermissionChecker.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * 处理保存结果
     */
    final void onSuccessful(String imagePath) {
        dismissDialog();
        // An empty or null path means the download or copy failed.
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                // Only below Android Q is the file inserted into the gallery and scanned; on Q and
                // newer only the toast follows.
                if (!SdkVersionUtils.isQ()) {
                    // 其次把文件插入到系统图库
                    File file = new File(imagePath);
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                    new PictureMediaScannerConnection(getContext(), file.getAbsolutePath(), () -> {
                        // 已经扫描媒体库并实现了回调接口
                    });
                }

                ToastUtils.s(getContext(), getString(R.string.picture_save_success) + "\n" + imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.s(getContext(), getString(R.string.picture_save_error));
        }
    }

    /**
     * Downloads urlPath into a new image and returns its filesystem path, or null if no target
     * could be made or the copy failed. It runs on the PictureThreadUtils io thread.
     */
    public String showLoadingImage(String urlPath) {
        // The streams are declared outside the try so the finally block can close whichever ones
        // were opened.
        OutputStream fos = null;
        InputStream fis = null;
        BufferedSource bs = null;
        Uri outImageUri = null;
        try {
            // On Q and newer the target is a MediaStore row; on older builds it is a file URI
            // built below.
            if (SdkVersionUtils.isQ()) {
                // 重命名名字
                outImageUri = createOutImageUri();
            } else {
                // 获取格式
                String mimeType = PictureMimeType.getLastImgSuffix("image/jpeg");
                // 获取外部存储目录
                String state = Environment.getExternalStorageState();
                File externalFilesDir ;
                // Mounted storage writes to the public DCIM folder; otherwise the app's own
                // pictures folder is used, which can be null.
                if (state.equals(Environment.MEDIA_MOUNTED)){
                    externalFilesDir  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                }else {
                    externalFilesDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }

                if (externalFilesDir != null) {
                    // 创建外部存储目录
                    if (!externalFilesDir.exists()) {
                        externalFilesDir.mkdirs();
                    }
                    String storagePath;

                    // Only DCIM gets a Camera subfolder, for example
                    // .../DCIM/Camera/IMG_<time><suffix>; the app folder is used as it is.
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        storagePath = externalFilesDir.getAbsolutePath();
                    }else {
                        storagePath =     externalFilesDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
                    }

                    File mediaFile = new File(storagePath);
                    if (!mediaFile.exists()) {
                        // 创建媒体文件夹
                        mediaFile.mkdirs();
                    }
                    String fileName = DateUtils.getCreateFileName("IMG_") + mimeType;
                    File file = new File(mediaFile, fileName);
                    outImageUri = Uri.fromFile(file);
                }
            }

            // With no target URI, null is returned and the caller shows the save error.
            if (outImageUri != null) {
                // 输出流
                fos = requireActivity().getContentResolver().openOutputStream(outImageUri);
            } else {
                return null;
            }
            URL url = new URL(urlPath);
            fis = url.openStream();
            bs = Okio.buffer(Okio.source(fis));
            // On a complete copy the URI is resolved back to a filesystem path, which onSuccessful
            // shows in the toast.
            if (PictureFileUtils.writeFileFromIS(bs.inputStream(), fos)) {
                return PictureFileUtils.getPath(getActivity(), outImageUri);
            } else {
                return null;
            }
        } catch (Exception e) {
            // 失败时删除已插入的媒体记录
            if (outImageUri != null && SdkVersionUtils.isQ()) {
                getActivity().getContentResolver().delete(outImageUri, null, null);
            }
            return null;
        } finally {
            // Each close is wrapped on its own so one failing close does not skip the rest.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            try {
                if (bs != null) {
                    bs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 得到图片的路径
     */
    private Uri createOutImageUri() {
        // 图片名
        String displayName = DateUtils.getCreateFileName("IMG_");

        // Creates a JPEG row under DCIM/Camera named by the current time; the insert may return
        // null, which showLoadingImage treats as failure.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }


    /**
     * dialog的提示
     */
    private void showDownLoadDialog() {

        // Shows a confirm dialog whose commit button starts saveDownloadPath and whose cancel
        // button only closes the dialog.
        if (getActivity().isFinishing()) return;

        if (TextUtils.isEmpty(downloadPath))return;


        final PictureCustomDialog dialog = new PictureCustomDialog(getContext(),
                R.layout.picture_wind_base_dialog);

        Button commit = dialog.findViewById(R.id.btn_commit);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        TextView title = dialog.findViewById(R.id.tvTitle);
        TextView content = dialog.findViewById(R.id.tv_content);
        title.setText(getString(R.string.picture_prompt));
        content.setText(getString(R.string.picture_prompt_content));
        cancel.setOnClickListener(view -> {
            if (!getActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(view -> {
            // The save starts before the dialog closes; both are guarded so a finishing activity
            // gets no dismiss call.
            saveDownloadPath();
            if (!getActivity().isFinishing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 保存图片
     */
    private void savePictureAlbum() throws Exception {
        String mimeType = PictureMimeType.getLastImgSuffix("image/jpeg");
        String state = Environment.getExternalStorageState();
        File rootDir ;
        if (state.equals(Environment.MEDIA_MOUNTED)){
            rootDir  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }else {
            rootDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (rootDir != null && !rootDir.exists()) {
            // 创建根目录
            rootDir.mkdirs();
        }
        String storagePath;
        // The Camera subfolder is added only below Q with mounted storage; otherwise files go
        // straight into the chosen root.
        if (!SdkVersionUtils.isQ() && state.equals(Environment.MEDIA_MOUNTED)) {
            storagePath = rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
        } else {
            storagePath =  rootDir.getAbsolutePath();
        }
        File mediaFile = new File(storagePath);
        if (!mediaFile.exists()) {
            // 创建媒体文件夹
            mediaFile.mkdirs();
        }
        String fileName = DateUtils.getCreateFileName("IMG_") + mimeType;
        File file = new File(mediaFile, fileName);
        // After the copy, onSuccessful closes the loading dialog and reports the destination path.
        PictureFileUtils.copyFile(downloadPath, file.getAbsolutePath());
        onSuccessful(file.getAbsolutePath());
    }

    public void dismissDialog() {
        // When dismissing throws, the reference is dropped so showPleaseDialog builds a new dialog
        // next time.
        if (!getActivity().isFinishing()) {
            try {
                if (mLoadingDialog != null) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                this.mLoadingDialog = null;
                e.printStackTrace();
            }
        }
    }
    /**
     * 显示提示框
     */
    public void showPleaseDialog() {
        try {
            if (getActivity().isFinishing()) return;
            // One dialog is created lazily and reused; if it is already showing it is dismissed
            // and shown again.
            if (mLoadingDialog == null) {
                mLoadingDialog = new PictureLoadingDialog(getContext());
            }
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
