/*
 * Lists record entries for one machine, fetched page by page from the dollCatchingRecord endpoint.
 * initView sets up a vertical list and loads the current page. The first non-empty reply creates
 * the RecordAdapter with a load-more listener wrapping this dialog, and later replies replace or
 * extend its data depending on page. A failed request shows the message and closes the dialog.
 */
package app.ui.dialog2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.WWJRecord;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.ui.adapter.RecordAdapter;

public class WwjRecordDialog extends BaseDialog {

    public RecyclerView recyclerView;

    public RecordAdapter adapter;

    public Context context22;
    public String machineId;

    public WwjRecordDialog(Context context, String machineId_) {

        super(context);
        this.context22 = context;
        this.machineId = machineId_;
    }

    /**
     * Sent as a string; 0 makes the reply replace the adapter's list, and any other value appends
     * to it.
     */
    public int page = 0;

    public final void loadRecords() {
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machineId);
        body.add("page", "" + page);
        ApiUtil.getTtlApi().dollCatchingRecord(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onSuccess(Object object, String message) {
                WWJRecord wwjRecord=(WWJRecord)object;
                // An empty or missing list counts as the end of the data: an existing adapter
                // shows its load-complete state, and with no adapter yet nothing is shown.
                if(wwjRecord.getDataList()!=null&&wwjRecord.getDataList().size()>0){
                    if(adapter==null){
                            adapter= new RecordAdapter(recyclerView,wwjRecord.getDataList());
                            recyclerView.setAdapter(adapter);
                            adapter.isLoadMore(true);
                            //设置监听器
                            adapter.setOnLoadMoreListener(new PageLoadListenerAdapter(WwjRecordDialog.this));
                    }else{
                        if(page==0){
                            adapter.dataLists = wwjRecord.getDataList();
                        }else{
                            adapter.addAll(wwjRecord.getDataList());
                        }
                    }

                }else{
                    if(adapter!=null){
                        adapter.showLoadComplete();
                    }
                }
            }

            @Override
            public void onFailure(String message, String code) {
                if(adapter!=null){
                    adapter.showLoadComplete();
                }
                AppUtils.showToast(context22,message);
                dismiss();
            }
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_wwj_record;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rlv_signin);
        findViewById(R.id.iv_close).setOnClickListener((v)->{
            dismiss();
        });
        recyclerView = findViewById(R.id.rlv_signin);
        // The layout manager is set before loadRecords, so the adapter created in the reply has
        // one to lay out with.
        recyclerView.setLayoutManager(new LinearLayoutManager(context22));
        loadRecords();
    }
}
