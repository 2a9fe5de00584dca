/*
 * Lets the user write a post, pick a circle tag and attach up to three images, then submits the
 * post to the server. An image is added through a chain of steps: the add click, a storage
 * permission request, the picture selector (request code 188), onActivityResult, downscaling and
 * JPEG compression into a cache file, then upload, whose returned URL is inserted at the front of
 * uploadImageArray. That list is shared with the upload adapter and starts with one empty string
 * that acts as a placeholder. Uploads insert before the placeholder, and both the three-image
 * limit and the publish check count it. Publishing sends the text, the chosen circle id and the
 * image URLs, then resets the text and images on success.
 */
package com.gz.goldcoin.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.config.EventType;
import app.config.LogUtil;
import app.config.PermissionUtil;
import com.example.bean.EmptyBean;
import com.example.event.QuanZiEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.task.MyQuanZiItemAdapter;
import com.gz.goldcoin.ui.adapter.task.QuanZiTitleAdapter;
import com.gz.goldcoin.ui.adapter.task.ReportUploadAdapter;
import app.live.GameUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import app.util.AppUtils;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Layout, event-bus use and the showToast/showLoading helpers come from BaseFragment. This class
 * only fills in the view wiring and the upload and publish flows.
 */
public class PublishQuanZiFragment extends BaseFragment {

    public RecyclerView mRecyclerView;
    public RecyclerView mClBiaoQian;
    public ReportUploadAdapter mReportUploadAdapter;
    public TextView mCharcountTv;
    public EditText mEtContent;
    public QuanZiTitleAdapter mQuanZiTitleAdapter;
    public MyQuanZiItemAdapter mAdapter;


    /**
        上传的图片
     */
    public ArrayList<String> uploadImageArray = new ArrayList<>();

    /**
     * Index of the selected circle tag, defaulting to 0 so a post without a tap goes to the first
     * circle. publishQuanZi uses it as an index into AppState.quanZiTitleBean.getCircles(), while
     * the tag list is built from getCircleNameList(), so the two lists must keep the same order.
     */
    public int posi=0;





    @Override
    public void initView() {
        mView.findViewById(R.id.back_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishQuanZi();
            }
        });

        mRecyclerView = mView.findViewById(R.id.rl_upimage);
        // Placeholder entry added before the adapter is built, so the adapter starts with this
        // single empty item. Calling initView again would add a second placeholder and shift both
        // size checks.
        uploadImageArray.add("");
        mReportUploadAdapter = new ReportUploadAdapter(mRecyclerView, uploadImageArray);

        mEtContent = mView.findViewById(R.id.et_input);
        mCharcountTv = mView.findViewById(R.id.tv_char_count);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count against 200; nothing here stops input beyond that
                // length.
                mCharcountTv.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mClBiaoQian = (RecyclerView) mView.findViewById(R.id.cl_biaoqian);
        mClBiaoQian.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mQuanZiTitleAdapter = new QuanZiTitleAdapter(mClBiaoQian, AppState.quanZiTitleBean.getCircleNameList());
        mQuanZiTitleAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stores the selection in the adapter so it can highlight the tag on redraw, and
                // in posi for publishing.
                mQuanZiTitleAdapter.currentNum = position;
                mQuanZiTitleAdapter.notifyDataSetChanged();
                posi = position;
            }
        });
        mClBiaoQian.setAdapter(mQuanZiTitleAdapter);

        // Looks up the same view as mRecyclerView; its layout manager is set here and the adapter
        // is attached at the end of initView.
        final RecyclerView rv =  mView.findViewById(R.id.rl_upimage);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mReportUploadAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mReportUploadAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object extra) {
                // The adapter's extra is expected as "position#action", for example "1#0" deletes
                // the item at position 1. A string without '#' would throw on arr[1].
                String[] arr = extra.toString().split("#");
                String index = arr[0];
                String clickId = arr[1];

                //删除
                if (clickId.equals("0")) {
                    // Removes by index (int overload), not by value; later entries shift down, so
                    // the placeholder stays last.
                    uploadImageArray.remove(Integer.parseInt(index));
                    mReportUploadAdapter.dataLists = uploadImageArray;
                    mReportUploadAdapter.notifyDataSetChanged();
                } else {
                    // The size includes the placeholder, so 4 means three real images are already
                    // attached and the add is refused.
                    if (mReportUploadAdapter.dataLists.size() >= 4) {
                        showToast("最多上传3张图片");
                    } else {
                        uploadReport();
                    }
                }
            }
        });

        rv.setAdapter(mReportUploadAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_publish_wode_quanzi_view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo("LogUtil", "HomeTaskFragment onStart");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(QuanZiEvent quanZiEvent) {
        if (quanZiEvent.getStatus() == EventType.QuanZI_Delete.getIndex()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing is uploaded.
        if (data == null) {
            return;
        }

        Log.d("pic", "onActivityResult");
        switch (requestCode) {
            // 188 is the request code passed to openPictureSelector in uploadReport.
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String anoString = String.format("上传图片：%d, filePath=%s,tag=-1", selectList.size(), "bbb");
                Log.d("pic", anoString);
                if (selectList.size() > 0) {
                    // Only the first selected item is uploaded, even if the selector returned
                    // several.
                    uploadAvatar(selectList.get(0));
                }
                break;
        }
    }

    private void uploadAvatar(LocalMedia media) {
        showLoading();
        new MultipartBody.Builder().setType(MultipartBody.FORM);
        new ArrayList<>();
        String path;
        // On Android Q and later the compressed path or the Q-accessible copy is used instead of
        // the raw path.
        if (SdkVersionUtils.isQ()) {
            if (media.isCompressed()){
                path = media.getCompressPath();
            }else{
                path = media.getAndroidQToPath();
            }
        } else {
            path = media.getPath();
        }

        GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
            @Override
            public void onFailure() {
                dissmissLoading();
            }

            @Override
            public void onSuccess(String strings) {
                dissmissLoading();
                Log.i("onSaveSuccess", "request=" + strings);
                // Inserting at index 0 keeps the placeholder at the end and shows the newest image
                // first. The list is changed here, on whatever thread the callback runs, while the
                // adapter refresh below is posted to the UI thread.
                uploadImageArray.add(0,strings);

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    mReportUploadAdapter.dataLists = uploadImageArray;
                    mReportUploadAdapter.notifyDataSetChanged();
                });
            }
        };

        //压缩

        File f = compressImage(path);
        // Decoding or compressing failed, so the loading dialog is closed and nothing is uploaded.
        if (f == null) {
            dissmissLoading();
            return;
        }

        try {
            String anoString = String.format("上传图片：%d, filePath=%s,tag=1", f.length(), f.getAbsolutePath());
            Log.d("pic", anoString);
            GameUtils.uploadImage(getActivity(), f, "report", callback);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two-pass decode. The first pass reads only the dimensions, the second decodes a power-of-two
     * downsampled bitmap, which is then written as JPEG at quality 80. Every call overwrites the
     * same cache file, compressed_image.jpg, so the file is only valid until the next compression.
     */
    private File compressImage(String filePath) {
        // 获取原始图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 计算缩放比例
        int sampleSize = calculateInSampleSize(options, 500, 800); // 假设最大宽度为500，最大高度为800

        // 重新解码图片
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap compressedBitmap = BitmapFactory.decodeFile(filePath, options);
        if (compressedBitmap == null) {
            return null;
        }

        // 创建一个文件来保存压缩后的图片
        File compressedFile = new File(getActivity().getCacheDir(), "compressed_image.jpg");
        try (FileOutputStream out = new FileOutputStream(compressedFile)) {
            if (!compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) { // 压缩质量为80
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return compressedFile;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the requested
     * size. For a 3000x4000 image with a 500x800 target, halfWidth is 1500 and halfHeight is 2000.
     * The sample grows 1→2 (2000≥800, 1500≥500) and 2→4 (1000≥800, 750≥500), then stops because
     * 500<800, giving 4 and a 750x1000 bitmap.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽度和高度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算inSampleSize，这是一个2的幂
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    public void publishQuanZi() {

        if (mEtContent.getText().toString().length() == 0) {
            showToast("请输入内容");
            return;
        }

        // A size of 1 means only the placeholder is present, so no image has been uploaded.
        if (uploadImageArray.size() == 1) {
            showToast("请上传图片");
            return;
        }

        showLoading();

        // The circle is chosen by the tapped tag position; see posi.
        int circle_id = AppState.quanZiTitleBean.getCircles().get(posi).getId();
        List<String> pictures = new ArrayList<>();

        for (int i = 0; i < uploadImageArray.size(); i++) {
            String picUrl = uploadImageArray.get(i);
            // Skips the empty placeholder so only real URLs are sent.
            if (picUrl != null && !picUrl.isEmpty()) {
                Map<String, String> map = new HashMap<>();
                map.put("img", picUrl);
                Gson gson = new Gson();
                String json = gson.toJson(map);
                json = new String(json.getBytes(), StandardCharsets.UTF_8);
                // Each entry becomes {'img':'url'} with single quotes, so the joined string embeds
                // cleanly as a value inside the JSON body.
                json = json.replace("\"", "'");
                pictures.add(json);
            }
        }

        // List.toString joins the entries as "[{'img':'a'}, {'img':'b'}]", with a comma and a
        // space between them, and that string is the value sent as community_pictures.
        String pics = pictures.toString();

        HttpBody httpBody = new HttpBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("circle_id", circle_id + "");
        httpBody.add("community_content", mEtContent.getText().toString());
        httpBody.add("community_pictures", pics);

        ApiUtil.getTtlApi().fatie(httpBody.toJson())
                .enqueue(new MyRetrofitCallback<EmptyBean>() {
                    @Override
                    public void onFailure(String message, String errorCode) {
                        dissmissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(EmptyBean emptyBean, String message) {
                        dissmissLoading();

                        mEtContent.setText("");
                        // Rebuilds the initial state: no text and only the placeholder. The
                        // selected circle tag (posi) is left unchanged.
                        uploadImageArray.clear();
                        uploadImageArray.add("");
                        mReportUploadAdapter.dataLists = uploadImageArray;
                        mReportUploadAdapter.notifyDataSetChanged();

                        showToast(message);
                    }
                });

    }

    public void uploadReport() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Permission request code 100. On grant the selector opens with request code 188, which
        // onActivityResult matches to continue the upload.
        PermissionUtil.requestPermissions(getActivity(), 100, perms, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppUtils.openPictureSelector(getActivity(), null, 188);
            }

            @Override
            public void onPermissionDenied() {
                showToast("您拒绝了一些必要权限，无法上传截图");
            }
        });

    }


}
