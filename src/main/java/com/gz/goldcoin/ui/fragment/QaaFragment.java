/*
 * Shows a help screen with three tabs: a list of question categories and their answers, a reward
 * report panel, and a feedback form with screenshot upload. The base list fragment loads the
 * category list through getRequestApi and hands it to resultLoadData, which selects the current
 * category, and getProblem then fetches that category's questions into the answer list.
 * Screenshots follow a separate chain: the upload adapter's add click asks for storage permission,
 * opens the picture selector with request code 188, and onActivityResult passes the first pick to
 * uploadAvatar. uploadAvatar compresses and uploads it, then adds the returned result to the form
 * or the reward view. Submitting sends the form fields and the non-empty image entries together in
 * one request.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.EmptyBean;
import com.example.bean.OnlineServiceBean;
import com.example.bean.QaqBean;
import com.example.bean.QaqGroupBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.adapter.task.QaqDescAdapter;
import com.gz.goldcoin.ui.adapter.task.QaqQesTabAdapter;
import com.gz.goldcoin.ui.adapter.task.QaqTitleAdapter;
import com.gz.goldcoin.ui.adapter.task.ReportTitleAdapter;
import com.gz.goldcoin.ui.adapter.task.ReportUploadAdapter;
import com.gz.goldcoin.ui.views.qaa.QaaReportView;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.config.AppState;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.config.PermissionUtil;
import app.live.GameUtils;

import app.util.AppUtils;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * Uses category items as the base list's rows, while the questions of the chosen category are
 * shown by a second adapter.
 */
public class QaaFragment extends BaseListFragment<QaqGroupBean, QaqGroupBean.QaqTitle> {

    public RecyclerView titleRlv;
    public RecyclerView rl_desc;
    /**
     * Starts as a single empty string, and uploaded results are inserted in front of it, so the
     * image count is size minus one; for example ["a", "b", ""] holds two images.
     */
    public ArrayList<String> uploadImageArray = new ArrayList<>();
    public ReportTitleAdapter mReportTitleAdapter;
    public ReportUploadAdapter mReportUploadAdapter;
    public QaqDescAdapter mDescAdapter;
    public TextView reportCountTv;
    public TextView protocolTv;
    public EditText mEtContent;
    public EditText mEtPhone;
    /**
     * Last category response; getProblem reads the type id of the selected category from it.
     */
    public QaqGroupBean groupBean;
    public View mReportView;
    public QaaReportView mReportRewardView;
    /**
     * Index into groupBean's type list, kept across reloads so a refresh reselects the same
     * category.
     */
    public int mCurrentIndex = 0;
    /**
     * Zero-based index of the chosen report category; it is sent as index plus one.
     */
    public int mReportType = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result Intent there is no selection to read, so nothing is uploaded.
        if (data == null) {
            return;
        }
        Log.d("picAAAAA", "onActivityResult");
        // 188 is the request code uploadReport passes to the picture selector, so only those
        // results are handled here.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String filePath = "bbb";
            Log.d("picAAAAA", String.format("上传图片：%d, filePath=%s,tag=-1", selectList.size(), filePath));
            // Only the first selected item is uploaded, even if several were returned.
            if (selectList.size() > 0) {
                uploadAvatar(selectList.get(0));
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_qaq_view;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public Call<JsonResult<QaqGroupBean>> getRequestApi() {
        // Starts from the base class's request body and adds the user id so the server returns
        // that user's categories.
        HttpBody body = getRequestBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        return ApiUtil.getTtlApi().getQaqGroup(body.toJson());
    }

    @Override
    public void initData() {
        // The response arrives in resultLoadData, which fills the list and loads questions for
        // mCurrentIndex.
        requestListData(false);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        super.initView();
        mView.findViewById(R.id.back_page).setOnClickListener(v -> {
            getActivity().finish();
        });
        // Tab positions 0, 1 and 2 match the indexes setPageVisible switches on.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("常见问题");
        titles.add("举报有奖");
        titles.add("向主管反馈");
        titleRlv = mView.findViewById(R.id.rlv_title);
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        QaqQesTabAdapter titleTabAdapter = new QaqQesTabAdapter(titleRlv, titles);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter keeps the highlighted position, so it is updated and redrawn before
                // the sections are toggled.
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                setPageVisible(position);
            }
        });
        rl_desc = mView.findViewById(R.id.rl_desc);
        rl_desc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mDescAdapter = new QaqDescAdapter(titleRlv, new ArrayList<>());
        rl_desc.setAdapter(mDescAdapter);
        mDescAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mReportView = mView.findViewById(R.id.reportView);
        mReportRewardView = mView.findViewById(R.id.reportRewardView);
        protocolTv = mView.findViewById(R.id.tv_service);
        initReportView();
        initReportRewardView();
        getOnlineService();
    }

    public void initReportView() {
        reportCountTv = mView.findViewById(R.id.tv_char_count);

        // Eight categories in a 4-column grid give two rows; the clicked position becomes
        // mReportType.
        String[] strArray = new String[]{"无法打开", "故障上报", "卡死", "bug", "金币丢失", "充值问题", "吐槽/建议", "其它"};
        List<String> titleList = Arrays.asList(strArray);
        mReportTitleAdapter = new ReportTitleAdapter(mRecyclerView, titleList);
        RecyclerView titleRlv = mView.findViewById(R.id.rl_qaq);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        titleRlv.setLayoutManager(gridLayoutManager);
        mReportTitleAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int num) {
                mReportType = num;
                mReportTitleAdapter.setCurrentNum(num);
                mReportTitleAdapter.notifyDataSetChanged();
            }
        });
        titleRlv.setAdapter(mReportTitleAdapter);

        // The empty entry is added before the adapter is built, so the adapter starts with one
        // slot.
        uploadImageArray.add("");
        mReportUploadAdapter = new ReportUploadAdapter(mRecyclerView, uploadImageArray);
        mEtContent = mView.findViewById(R.id.et_input);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. "15/200"; the input is not cut here.
                reportCountTv.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtPhone = mView.findViewById(R.id.et_phone);
        RecyclerView uploadImgRlv = mView.findViewById(R.id.rl_upimage);
        uploadImgRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mReportUploadAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mReportUploadAdapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View view, Object obj) {
                // The adapter sends "position#tag"; tag "0" deletes the entry at that position,
                // and any other tag asks to add a picture.
                String item_obj = obj.toString();
                String[] itemObj = item_obj.split("#");
                String item_position = itemObj[0];
                String tag = itemObj[1];
                if (tag.equals("0")) {//删除
                    // The position string is parsed to an int so the index overload of remove is
                    // used rather than removing by value.
                    uploadImageArray.remove(Integer.parseInt(item_position));
                    mReportUploadAdapter.dataLists = uploadImageArray;
                    mReportUploadAdapter.notifyDataSetChanged();
                } else {
                    // Four entries means three images plus the empty entry, so a fourth image is
                    // refused before permission is requested.
                    if (mReportUploadAdapter.dataLists.size() >= 4) {
                        showToast("最多上传3张图片");
                        return;
                    }
                    uploadReport();
                }
            }
        });
        uploadImgRlv.setAdapter(mReportUploadAdapter);

        TextView submitBtn = mView.findViewById(R.id.iv_tijiao);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentType = mReportTitleAdapter.getCurrentNum();
                // The checks run in order and stop at the first failure: description, then
                // contact, then at least one screenshot.
                if (mEtContent.getText().toString().isEmpty()) {
                    showToast("请输入问题描述");
                    return;
                }
                if (mEtPhone.getText().toString().isEmpty()) {
                    showToast("请输入联系方式");
                    return;
                }
                // A size of one means only the empty entry is present, so no image has been
                // uploaded.
                if (uploadImageArray.size() == 1) {
                    showToast("请上传截图");
                    return;
                }
                ArrayList<String> imageList = new ArrayList<>();
                // Drops the empty entry so only uploaded results are sent.
                for (int i = 0; i < uploadImageArray.size(); i++) {
                    if (!uploadImageArray.get(i).isEmpty()) {
                        imageList.add(uploadImageArray.get(i));
                    }
                }
                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserId());
                // Sends the category as a one-based number, e.g. the first entry (index 0) is sent
                // as "1".
                body.add("type", mReportType + 1 + "");  //故障类型
                body.add("description", mEtContent.getText().toString());
                body.add("contact", mEtPhone.getText().toString());
                // Serialises the list to JSON and swaps double quotes for single ones, e.g.
                // ["a.png"] becomes ['a.png'].
                body.add("img", JsonUtil.toJson(imageList).replace("\"", "'"));

                ApiUtil.getTtlApi().sendQaqProblem(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(EmptyBean data, String message) {
                        showToast(message);
                        mEtContent.setText("");
                        mEtPhone.setText("");
                        // On success the form is reset to the starting state, a list holding just
                        // the empty entry.
                        uploadImageArray.clear();
                        uploadImageArray.add("");
                        mReportUploadAdapter.dataLists = uploadImageArray;
                        mReportUploadAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public void initReportRewardView() {
    }

    /**
     * Stores the index, highlights that row in the category list, then loads its questions.
     */
    public void setChooseIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
        mAdapter.setSelect(mCurrentIndex);
        mAdapter.notifyDataSetChanged();
        getProblem();
    }

    /**
     * Hides every section first, then shows only the one for the tab: 0 shows the FAQ title and
     * questions, 1 the reward report, 2 the report form, any other index leaves all hidden.
     */
    public void setPageVisible(int index) {
        mReportRewardView.setVisibility(View.GONE);
        mReportView.setVisibility(View.GONE);
        mView.findViewById(R.id.fl_title).setVisibility(View.GONE);
        mView.findViewById(R.id.rl_desc).setVisibility(View.GONE);
        if (index == 0) {
            mView.findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.rl_desc).setVisibility(View.VISIBLE);
        } else if (index == 1) {
            mReportRewardView.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            mReportView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取在线客服信息
     */
    public void getOnlineService() {
        // On failure nothing happens, so protocolTv keeps its layout text; on success the returned
        // working hours are shown.
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        Call<JsonResult<OnlineServiceBean>> call = ApiUtil.getTtlApi().getOnlineCustomService(body.toJson());
        call.enqueue(new MyRetrofitCallback<OnlineServiceBean>() {
            @Override
            public void onFailure(String msg, String code) {

            }

            @Override
            public void onSuccess(OnlineServiceBean data, String message) {
                initOnlineService(data.getTime());
            }
        });
    }

    private void initOnlineService(String time) {
        // Builds one text from three pieces: a prompt, an underlined clickable link that opens the
        // customer service screen, and a new line with the working hours.
        ChatMessageSpannableStr.Builder builder = new ChatMessageSpannableStr.Builder();
        CharSequence messageInfo = builder.append("仍有其他疑问？", Color.parseColor("#555f84"))
                .appendClick("点击联系在线客服", new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        OnlineCustomerServiceActivity.startActivity(getActivity());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The span's default link style is replaced with the same grey as the text
                        // around it, keeping only the underline.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#555f84"));  //设置文字颜色
                        ds.setUnderlineText(true);  //设置下划线
                    }

                }).append("\n在线客服工作时间：" + time, Color.parseColor("#555f84"))
                .build().getMessageInfo();
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(messageInfo);
    }

    @Override
    public AdapterListeners<QaqGroupBean.QaqTitle> initAdapter() {
        return new QaqTitleAdapter(mRecyclerView, new ArrayList<>());
    }

    @Override
    public void resultLoadData(QaqGroupBean requestData) {
        // Stored before setChooseIndex runs, because getProblem reads the type id from groupBean.
        groupBean = requestData;
        setList(groupBean.getTypeList());
        setChooseIndex(mCurrentIndex);
    }

    public void getProblem() {
        // Returns before any request if no categories have loaded yet or the list is empty.
        if (groupBean == null || groupBean.getTypeList().size() == 0) {
            return;
        }
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // mCurrentIndex must be within the type list, because get throws for an index outside it.
        int tabId = groupBean.getTypeList().get(mCurrentIndex).getId();
        body.add("type_id", tabId + "");
        ApiUtil.getTtlApi().getQaqProblem(body.toJson()).enqueue(new MyRetrofitCallback<QaqBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(QaqBean data, String message) {
                // Replaces the answer list with the questions of the selected category.
                mDescAdapter.dataLists = data.getProblemList();
                mDescAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickItemView(int obj, int extra) {
        // The list adapter reports the clicked category position in extra, which becomes the new
        // selection.
        setChooseIndex(extra);
    }

    /**
     * 上传截图
     */
    public void uploadReport() {
        // Asks for both storage permissions under request code 100; the picker opens only if all
        // are granted.
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionUtil.requestPermissions(getActivity(), 100, permissions, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // 所有权限已授权，进行相关操作
                AppUtils.openPictureSelector(getActivity(), null, 188);
            }

            @Override
            public void onPermissionDenied() {
                // 存在未授权的权限
                showToast("您拒绝了一些必要权限，无法上传截图");
            }
        });
    }

    /**
     * Shows a loading indicator that each callback outcome dismisses.
     */
    private void uploadAvatar(LocalMedia media) {
        showLoading();
        new MultipartBody.Builder().setType(MultipartBody.FORM);
        new ArrayList<>();
        String filePath;
        // On Android Q and later it uses the compressed path if one exists, otherwise the copy
        // path; earlier versions use the original path.
        if (SdkVersionUtils.isQ()) {
            if (media.isCompressed()) {
                filePath = media.getCompressPath();
            } else {
                filePath = media.getAndroidQToPath();
            }
        } else {
            filePath = media.getPath();
        }
        Log.d("picAAAAA", String.format("上传图片：%d, filePath=%s,tag=%d", filePath.length(), filePath, 0));
        // The uploaded result goes to the reward view while it is visible, otherwise it is
        // inserted at the front of the form's image list.
        GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                Log.i("onSaveSuccess", "request=" + result);
                if (mReportRewardView.getVisibility() == View.VISIBLE) {
                    mReportRewardView.updateImageList(result);
                } else {
                    uploadImageArray.add(0, result);
                    // If the fragment has left its activity, the result stays in the list but the
                    // adapter is not refreshed.
                    if (getActivity() == null) return;
                    // The adapter refresh is posted to the main thread, whatever thread the upload
                    // callback runs on.
                    getActivity().runOnUiThread(() -> {
                        mReportUploadAdapter.dataLists = uploadImageArray;
                        mReportUploadAdapter.notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onFailure() {
                dissmissLoading();
            }
        };
        // The picked file is compressed first, and the compressed file is what gets uploaded under
        // the "report" category.
        File filezisd = AppState.compressImage(getActivity(), filePath);
        try {
            Log.d("pic", String.format("上传图片：%d, filePath=%s,tag=%d", filezisd.length(), filezisd.getAbsolutePath(), 1));
            GameUtils.uploadImage(getActivity(), filezisd, "report", callback);
        } catch (Exception e) {
            // Any exception from the upload call is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo("LogUtil", "HomeTaskFragment onStart");
    }
}
