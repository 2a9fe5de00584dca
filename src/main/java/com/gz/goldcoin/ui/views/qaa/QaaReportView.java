/*
 * Custom LinearLayout that builds a complaint report form and posts it to the server. The form has
 * a four-column grid of report categories, a description field with a live character counter, a
 * contact field, and a horizontal strip of screenshot slots. The upload list starts with one empty
 * placeholder entry, and updateImageList inserts picked image URLs in front of it. Adding a
 * screenshot goes through uploadReport, which asks for storage permissions and then opens the
 * picture selector. mContext is cast to Activity there and in updateImageList, so the view must be
 * created with an Activity context.
 */
package com.gz.goldcoin.ui.views.qaa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.EmptyBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.task.ReportTitleAdapter;
import com.gz.goldcoin.ui.adapter.task.ReportUploadAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.config.JsonUtil;
import app.config.PermissionUtil;

public class QaaReportView extends LinearLayout {

    /**
     * This is the constructor's context, and updateImageList and uploadReport cast it to Activity,
     * so any other context type fails there.
     */
    public Context mContext;
    public ReportTitleAdapter mReportTitleAdapter;
    public ReportUploadAdapter mReportUploadAdapter;
    /**
     * The upload adapter holds this same list, so every change here is followed by reassigning
     * dataLists and calling notifyDataSetChanged.
     */
    public ArrayList<String> uploadImageArray = new ArrayList<>();
    public TextView reportCountTv;
    public EditText mEtContent;
    public EditText mEtPhone;

    public int mCurrentIndex = 0;
    /**
     * Zero-based index of the last tapped category, default 0. Submitting without a tap therefore
     * reports the first category, which goes out as type 1.
     */
    public int mReportType = 0;

    public QaaReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initReportView();
    }

    public QaaReportView(Context context) {
        super(context);
        mContext = context;
        initReportView();
    }

    public void initReportView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ttl_report_1_view, this, true);
        reportCountTv = v.findViewById(R.id.tv_char_count);
        // The order of these entries matters, because each entry's index plus one is the type code
        // sent to the server. Four entries fill exactly one row of the four-column grid.
        String[] reportCategory = new String[]{"倒卖金币", "刷系统漏洞", "违规操作", "其它",};

        RecyclerView rv = v.findViewById(R.id.rl_qaq);
        mReportTitleAdapter = new ReportTitleAdapter(rv, Arrays.asList(reportCategory));

        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mReportTitleAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                mReportType = index;
                mReportTitleAdapter.setCurrentNum(index);
                mReportTitleAdapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(mReportTitleAdapter);

        mEtContent = v.findViewById(R.id.et_input);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 200. For example, 5 typed characters show
                // 5/200. Nothing in this listener limits the input length.
                reportCountTv.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtPhone = v.findViewById(R.id.et_phone);

        // The empty entry is dropped when the submit payload is built, so it never reaches the
        // server.
        uploadImageArray.add(""); //设置预先有一个值
        RecyclerView rec_img = v.findViewById(R.id.rl_upimage);
        mReportUploadAdapter = new ReportUploadAdapter(rec_img, uploadImageArray);
        rec_img.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mReportUploadAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
            }
        });

        mReportUploadAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object id) {
                // The click id is parsed as index#flag. Flag 0 removes the entry at that index,
                // and any other flag starts a new pick. For example, 2#0 removes the third entry.
                String[] idstr = id.toString().split("#");
                String num = idstr[0];
                String flag = idstr[1];
                if (flag.equals("0")) {
                    uploadImageArray.remove(Integer.parseInt(num));
                    mReportUploadAdapter.dataLists = uploadImageArray;
                    mReportUploadAdapter.notifyDataSetChanged();
                } else {
                    // The placeholder counts toward the size. With the empty slot plus three
                    // images the size is 4, so the pick is refused, which matches the three-image
                    // limit in the message.
                    if (mReportUploadAdapter.dataLists.size() >= 4) {
                        AppUtils.showToast(mContext, "最多上传3张图片");
                        return;
                    }
                    uploadReport();
                }
            }
        });
        rec_img.setAdapter(mReportUploadAdapter);
        //提交按钮
        TextView btn = v.findViewById(R.id.iv_tijiao);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int qaqtype = mReportTitleAdapter.getCurrentNum();
                // Content is checked before contact. Only empty text is rejected, so
                // whitespace-only input passes.
                if (mEtContent.getText().toString().isEmpty()) {
                    AppUtils.showToast(mContext, "请输入问题描述");
                    return;
                }
                if (mEtPhone.getText().toString().isEmpty()) {
                    AppUtils.showToast(mContext, "请输入联系方式");
                    return;
                }

                int qaqsize = uploadImageArray.size();
                ArrayList<String> qaqArray = new ArrayList<>();
                // Copies only non-empty entries, which drops the placeholder. With no pictures
                // picked, the list sent is empty.
                for (int i = 0; i < uploadImageArray.size(); i++) {
                    if (uploadImageArray.get(i).isEmpty()) {
                        continue;
                    }
                    qaqArray.add(uploadImageArray.get(i));
                }
                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserId());
                body.add("type", "" + (mReportType + 1));
                body.add("description", mEtContent.getText().toString());
                body.add("contact", mEtPhone.getText().toString());
                // The URL list is serialized to JSON, and its double quotes are swapped for single
                // quotes. For example, ["a"] becomes ['a'].
                body.add("img", JsonUtil.toJson(qaqArray).replace("\"", "'"));

                ApiUtil.getTtlApi().sendQaqProblem(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
                    @Override
                    public void onFailure(String tip, String code) {
                        // On failure the form keeps what was entered, so the user can submit
                        // again.
                        AppUtils.showToast(mContext, tip);
                    }

                    @Override
                    public void onSuccess(EmptyBean data, String tip) {
                        //提交成功，初始化数据
                        AppUtils.showToast(mContext, tip);
                        // Clears both text fields and rebuilds the picture list as a single
                        // placeholder. The selected category and mReportType are kept.
                        mEtContent.setText("");
                        mEtPhone.setText("");
                        uploadImageArray.clear();
                        uploadImageArray.add(""); //设置预先有一个值
                        mReportUploadAdapter.dataLists = uploadImageArray;
                        mReportUploadAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 动态刷新截图
     */
    public void updateImageList(String url) {
        // Inserting at index 0 keeps the placeholder last. The list changes on the calling thread,
        // and only the adapter refresh is posted to the UI thread.
        uploadImageArray.add(0, url);
        ((Activity) mContext).runOnUiThread(() -> {
            mReportUploadAdapter.dataLists = uploadImageArray;
            mReportUploadAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 上传投诉截图
     */
    public void uploadReport() {
        // Asks for read and write storage access under request code 100. Once granted, it opens
        // the selector under code 188. Those codes identify these calls in the Activity's result
        // callbacks.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.requestPermissions((Activity) mContext, 100, perms, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppUtils.openPictureSelector((Activity) mContext, null, 188);
            }
            @Override
            public void onPermissionDenied() {
                AppUtils.showToast(mContext, "您拒绝了一些必要权限，无法上传截图");
            }
        });
    }
}
