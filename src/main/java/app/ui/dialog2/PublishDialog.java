/*
 * Dialog for writing a post in a chosen circle with up to three pictures. initView wires the
 * views: circle tags come from AppState's cached list or a QuanZiTitleCallback request, the
 * picture strip is backed by imagePaths, and the add action asks for storage permission through
 * PermissionCallback. After a pick, onActivityResult shrinks the first image, writes it to the
 * cache directory and uploads it through an AdapterRefreshListener. Submitting builds a JSON body
 * from the user id, selected circle, text and non-empty picture paths and sends it with a
 * ResetListCallback. EventBus registration runs from onCreate to onStop and only logs received
 * HttpEvent statuses.
 */
package app.ui.dialog2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.MultipartBody;

import app.config.AppState;
import app.config.PermissionUtil;
import app.config.UploadCallback;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ImageAdapter;
import app.ui.adapter.QuanziReportAdapter;
import app.user.UserManager;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishDialog extends BaseDialog {

    /**
     * 选择的图片路径
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public EditText editText;
    public TextView textView22;
    public RecyclerView rl_quanzi_title;
    public QuanziReportAdapter tagAdapter;
    /**
     * Index of the tapped circle tag; it defaults to 0, so the first circle is used if no tag is
     * tapped, and at submit it indexes getCircles().
     */
    public int check = 0;
    public ImageAdapter imageAdapter;
    public RecyclerView rl_upimage;
    public Activity activity;
    /**
     * Optional picture path given at construction; null becomes "", and a non-empty value becomes
     * the first entry of imagePaths in initView.
     */
    public String report_image = "";
    public SubmitCallback submitCallback = null; //关闭时回调

    public PublishDialog(Activity activity, String report_image) {
        super(activity);
        this.activity = activity;
        this.report_image = report_image;

        if (this.report_image == null)
            this.report_image = "";
    }

    /**
     * 图片修改
     */
    public void onActivityResult(int requestCode, Intent data) {
        // Dialog has no framework onActivityResult, so this runs only when it is called with the
        // picker's result; a null Intent is ignored.
        if (data == null)
            return;
        Log.d("pic", "onActivityResult");
        // 选择图片的请求码
        if (requestCode == 188) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            String filePath = "bbb";
            Log.d("pic", String.format("上传图片：%d, filePath=%s,tag=-1", localMedia.size(), filePath));
            if (localMedia.size() > 0) {
                // Only the first selected item is used, even if several are returned.
                LocalMedia media = localMedia.get(0);
                new MultipartBody.Builder().setType(MultipartBody.FORM);
                new ArrayList<>();

                String filePath2;
                // On Android Q and newer the picker's compressed path is preferred, else its Q
                // copy path; older versions use the plain path.
                if (SdkVersionUtils.isQ()) {
                    if (media.isCompressed()) {
                        filePath2 = media.getCompressPath();
                    } else {
                        filePath2 = media.getAndroidQToPath();
                    }
                } else {
                    filePath2 = media.getPath();
                }


                //下面是压缩图片
                UploadCallback uploadCallback = new AdapterRefreshListener(this);

                // The first pass decodes only the bounds, reading width and height without
                // allocating pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath2, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                int inSampleSize = 1;
                // inSampleSize doubles while the halved size still reaches 800 high and 500 wide.
                // E.g. 3000x2000 halves to 1500x1000: 1 becomes 2, then 750 fails, so the decode
                // is about 1500x1000. A 1000x400 image enters the branch, but 500 < 800 keeps 1.
                if (imageHeight > 800 || imageWidth > 500) { // 设置压缩后的最大宽度和高度
                    final int halfHeight = imageHeight / 2;
                    final int halfWidth = imageWidth / 2;
                    while ((halfHeight / inSampleSize) >= 800 && (halfWidth / inSampleSize) >= 500) {
                        inSampleSize *= 2;
                    }
                }
                options.inSampleSize = inSampleSize; // 计算inSampleSize值
                options.inJustDecodeBounds = false;
                Bitmap compressedBitmap = BitmapFactory.decodeFile(filePath2, options); // 按照计算后的inSampleSize压缩图片
                // decodeFile returns null when the file can't be decoded; the pick is then dropped
                // without any upload.
                if (compressedBitmap == null)
                    return;
                // 保存压缩后的图片至文件
                File compressedFile = new File(activity.getCacheDir(), "compressed_image.jpg");
                // Every pick writes to the same cache file name, so each overwrites the previous
                // compressed copy at JPEG quality 80; a write error stops before upload.
                try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos); // 根据需要调整压缩质量
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }


                try {
                    Log.d("pic", String.format("上传图片：%d, filePath=%s,tag=1", compressedFile.length(), compressedFile.getAbsolutePath()));
                    // The file is uploaded with the "report" type and the AdapterRefreshListener
                    // built above; any exception from the call is rethrown unchecked.
                    AppUtils.uploadFile(activity, compressedFile, "report", uploadCallback);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    @Override
    public int initLayoutId() {
        // m_ori 1 selects ttl_dialog_publish; any other value selects the _wsy layout.
        if (m_ori == 1) {
            return R.layout.ttl_dialog_publish;
        } else {
            return R.layout.ttl_dialog_publish_wsy;
        }
    }

    @Override
    public void initView() {
        // In this class, submitCallback is called only from this button, and only after the dialog
        // is dismissed.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (submitCallback != null)
                    submitCallback.execute();
            }
        });

        findViewById(R.id.iv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length1 = editText.getText().toString().length();

                // initView appends an empty entry for the add slot, so a size of 1 is read as no
                // picture chosen and only a toast is shown.
                if (imagePaths.size() == 1) {
                    AppUtils.showToast(getContext(), "请上传图片");
                } else {

                    // Without cached circles there is no circle id to send, so the tap does
                    // nothing.
                    if (AppState.quanZiTitleBean == null)
                        return;
                    // check is a position in getCircleNameList(), as shown by the tag adapter,
                    // used here as an index into getCircles(), so both lists must share one order.
                    int report_id = AppState.quanZiTitleBean.getCircles().get(check).getId();
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String imgUrl = imagePaths.get(i);
                        if (imgUrl == null || imgUrl.isEmpty())
                            continue;

                        // Each non-empty path goes into a map under "img" and is serialised by
                        // Gson. Double quotes become single quotes, and list.toString() joins the
                        // entries as "[x, y]".
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("img", imgUrl);
                        String url = new Gson().toJson(dataMap);
                        list.add(new String(url.getBytes(), StandardCharsets.UTF_8).replace("\"", "\'"));
                    }

                    String url1 = list.toString();

                    // Body fields are user_id, circle_id as a string, the raw text, and the
                    // picture list string, e.g. "[{'img':'a.jpg'}, {'img':'b.jpg'}]".
                    HttpBody body = new HttpBody();
                    body.add("user_id", UserManager.getInstance().getUserId());
                    body.add("circle_id", report_id + "");
                    body.add("community_content", editText.getText().toString());
                    body.add("community_pictures", url1);

                    ApiUtil.getTtlApi()
                            .fatie(body.toJson())
                            .enqueue(new ResetListCallback(PublishDialog.this));
                }

            }
        });

        rl_upimage = findViewById(R.id.rl_upimage);

        // The supplied image, if any, goes first; the empty string after it stands for the add
        // slot and is skipped when the payload is built.
        if (!report_image.equals(""))
            imagePaths.add(report_image);
        imagePaths.add("");
        // The adapter shares imagePaths at creation; it is attached to rl_upimage only after its
        // layout manager and listeners are set further down.
        imageAdapter = new ImageAdapter(rl_upimage, imagePaths, activity);
        editText = findViewById(R.id.et_input);
        textView22 = findViewById(R.id.tv_char_count);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. 37 characters gives "37/200"; this
                // only displays the count and does not cut the text.
                textView22.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rl_quanzi_title = findViewById(R.id.cl_biaoqian);
        rl_quanzi_title.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Starts with an empty list; circle names arrive below, from AppState's cache or from
        // QuanZiTitleCallback.
        tagAdapter = new QuanziReportAdapter(rl_quanzi_title, new ArrayList<>());
        tagAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {

            @Override
            public void onItemClick(View convertView, int position) {
                // Tapping a tag moves the highlight and records the position in check for the next
                // submit.
                tagAdapter.selectedPosition = position;
                tagAdapter.notifyDataSetChanged();
                check = position;
            }
        });

        rl_quanzi_title.setAdapter(tagAdapter);
        rl_upimage = findViewById(R.id.rl_upimage);
        rl_upimage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


        imageAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
            }
        });
        imageAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object o) {
                // The adapter passes "index#flag": flag "0" removes the picture at index, and any
                // other flag is an add request. E.g. "2#0" removes imagePaths entry 2. The string
                // must contain '#' for a[1] to exist.
                String[] a = o.toString().split("#");
                String user_id = a[0];
                if (a[1].equals("0")) {
                    // Integer.parseInt makes this remove(int) by position, not remove(Object) by
                    // value.
                    imagePaths.remove(Integer.parseInt(user_id));
                    imageAdapter.dataLists = imagePaths;
                    imageAdapter.notifyDataSetChanged();
                } else {
                    // The limit counts the empty add entry, so 4 entries are read as three
                    // pictures, matching the toast.
                    if (imageAdapter.dataLists.size() >= 4) {
                        AppUtils.showToast(getContext(), "最多上传3张图片");
                    } else {
                        // Read and write storage are requested with code 100; on grant,
                        // PermissionCallback opens the picker, whose result returns through
                        // onActivityResult with code 188.
                        String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        PermissionUtil.requestPermissions(activity, 100, strings, new PermissionCallback(PublishDialog.this));
                    }
                }
            }
        });
        rl_upimage.setAdapter(imageAdapter);
        if (AppState.quanZiTitleBean == null || AppState.quanZiTitleBean.getCircleNameList().size() == 0) {//没有缓存数据时请求，否则直接刷新
            // QuanZiTitleCallback stores the response in AppState and fills tagAdapter, so later
            // dialogs take the else branch when the list is non-empty.
            HttpBody body = new HttpBody();
            UiHelper.addUserIdAndGetApi(body, "user_id").getQuanZiTitle(body.toJson()).enqueue(new QuanZiTitleCallback(PublishDialog.this));
        } else {
            tagAdapter.dataLists = AppState.quanZiTitleBean.getCircleNameList();
            tagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onStop; EventBus requires the class to have a @Subscribe
        // method, which onGetMessage provides.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {
        // Only logs the event status on the main thread; no dialog state changes.
        Log.d("ShowGameDialog", UiHelper.newBuilderOf("message=").append(event.getStatus()).toString());
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Run by the tv_close button after dismissal; callers assign it through the public
     * submitCallback field.
     */
    public interface SubmitCallback {
        void execute();
    }
}
