/*
 * Shows the current user's records in a RecyclerView, fetched from the server one page of five at
 * a time. initView wires the close and page buttons, builds an empty adapter and loads page 1.
 * Each page press adjusts currentPage and calls loadRecords again, and each reply replaces the
 * adapter's rows and recomputes totalPages, which limits the next forward press. The dialog is
 * registered with EventBus from onCreate to onStop, and its subscriber only logs.
 */
package app.ui.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.CunQianGuanRecordBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.ui.adapter.CunQianGuanRecordAdapter;
import app.util.AppUtils;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 存钱罐明细记录弹框
 */
public class CunQianGuanRecordDialog extends BaseDialog {

    public Context context;
    public ImageView closeButton = null;

    public TextView pageText = null;
    public RecyclerView recyclerView;
    public CunQianGuanRecordAdapter adapter;
    /**
     * Rows per request, and the divisor used to compute totalPages.
     */
    public int pageSize = 5;
    /**
     * One-based page index sent as curr_page.
     */
    public int currentPage = 1;
    /**
     * Stays 0 until the first reply arrives, and remains 0 when the server reports no records.
     */
    public int totalPages = 0;

    public CunQianGuanRecordDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends user id, page and page size; the adapter and page label change only when the
     * asynchronous reply arrives.
     */
    public void loadRecords() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdTo(body, "user_id");
        body.add("curr_page", String.valueOf(currentPage));
        body.add("page_count", String.valueOf(pageSize));
        ApiUtil.getTtlApi()
                .qunQianGuanRecord(body.toJson())
                .enqueue(new MyRetrofitCallback() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(Object decrypyData, String info) {
                        CunQianGuanRecordBean cunQianGuanRecordBean = (CunQianGuanRecordBean) decrypyData;

                        // The page's rows replace the previous page's rather than being appended.
                        adapter.dataLists = cunQianGuanRecordBean.getDataList();
                        adapter.notifyDataSetChanged();
                        // Rounds up so a partial last page counts: 12 records at 5 per page gives
                        // ceil(2.4) = 3. The label shows the server's current page, not the local
                        // currentPage.
                        totalPages = (int) Math.ceil((double) cunQianGuanRecordBean.getTotalCount() / pageSize);
                        pageText.setText(cunQianGuanRecordBean.getCurrPage() + "/" + totalPages);
                        // With no records totalPages is 0, so the label is forced to 1/1 instead
                        // of showing a page over 0.
                        if (totalPages == 0) {
                            pageText.setText("1/1");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, String code) {
                        AppUtils.showToast(context, errorMsg);
                    }
                });
    }

    public void onCloseClick(View v) {
        this.dismiss();
    }


    @Override
    public int initLayoutId() {
        // m_ori comes from BaseDialog; 1 selects the first layout and any other value the second.
        return m_ori == 1 ? R.layout.ttl_dialog_cunqianguan_mingxi : R.layout.ttl_dialog_cunqianguan_mingxi_wsy;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        pageText = findViewById(R.id.page);

        findViewById(R.id.pageleft).setOnClickListener(view -> {
            // Going back from page 1 stays on page 1, but the request is still sent again.
            currentPage--;
            if (currentPage <= 0) {
                currentPage = 1;
            }
            loadRecords();
        });

        findViewById(R.id.pageright).setOnClickListener(view -> {
            currentPage++;
            // The upper limit applies only once totalPages is positive; while it is 0, before the
            // first reply or with no records, the index keeps rising.
            if (currentPage > totalPages && totalPages > 0) {
                currentPage = totalPages;
            }
            loadRecords();
        });

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts from an empty bean; rows arrive from the loadRecords call below.
        adapter = new CunQianGuanRecordAdapter(context, recyclerView, new CunQianGuanRecordBean());
        recyclerView.setAdapter(adapter);

        loadRecords();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final HttpEvent message) {
        // Only logs the event status; it does not change the dialog.
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(message.getStatus()).toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
