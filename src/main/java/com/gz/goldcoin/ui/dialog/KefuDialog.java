/*
 * Shows a bottom-right dialog that fetches the current user's customer-service contacts and fills
 * a one-column list, a QR image, a tips line and a working-hours line from the reply. All setup
 * runs from the constructor through init, so the request starts as soon as the dialog is created,
 * even before show. A failed request toasts the error and dismisses the dialog. Contact codes
 * arrive as one '#'-separated string. initAdater splits it into _customs, which both the list
 * adapter and the item-click copy read. Tapping an item or the copy button puts text on the
 * clipboard.
 */
package com.gz.goldcoin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.OnlineServiceBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import app.util.AppUtils;

import app.ui.util.ImageLoader;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ServiceContactAdapter;

/**
 * 注释 ： 在线客服
 * 用于展示在线客服数据
 */
public class KefuDialog extends Dialog {
    public RecyclerView mRecyclerView;
    /**
     * Split contact codes. The item-click listener indexes this array by list position, so it must
     * stay the same array that was handed to the adapter.
     */
    public String[] _customs = null;
    public Context mC;

    public KefuDialog(Context context) {
        super(context, R.style.Dialog_No_Border_Touch_OutSide);
        mC = context;
        init();
    }

    /**
     * Window gravity and cancel flags are set first. setContentView must run before any
     * findViewById, because every view below is looked up in ttl_kefu_dialog.
     */
    private void init(){
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // 获取当前屏幕方向
        int currentOrientation = mC.getResources().getConfiguration().orientation;

        setContentView(R.layout.ttl_kefu_dialog);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // A span count of 1 makes the grid a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mC, 1));

        // Returning true consumes every touch event on fl. Even the first down event of a tap
        // there dismisses the dialog.
        findViewById(R.id.fl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        TextView tvCode = findViewById(R.id.tv_code);
        ImageView iv = findViewById(R.id.iv_qrcode);
        TextView tvTips = findViewById(R.id.tv_tips);
        View tvCopy = findViewById(R.id.tv_copy);
        // Copies whatever tv_code shows at the moment of the click, not a value fixed when the
        // dialog was built.
        tvCopy.setOnClickListener(v -> {
            AppUtils.showToast(mC,"已复制");
            AppUtils.copyToClipboard(mC,tvCode.getText().toString());
        });

        // The request carries only the user id. The callbacks run later and update views captured
        // from this method.
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getOnlineCustomService(body.toJson()).enqueue(new MyRetrofitCallback<OnlineServiceBean>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(mC,msg);
                dismiss();
            }

            @Override
            public void onSuccess(OnlineServiceBean model, String msg) {
                // When serviceMsg is empty, the tips view keeps its layout text.
                if(!AppUtils.isEmpty(model.getServiceMsg())) {
                    tvTips.setText(model.getServiceMsg());
                }

                initAdater(model.getWxcode());

                ImageLoader.INSTANCE.loadImage(iv,model.getImg());

                // The time row is filled only when the reply has a time. For example, "9:00-18:00"
                // becomes 客服工作时间：9:00-18:00.
                if(!AppUtils.isEmpty(model.getTime())) {
                    TextView tvTime = findViewById(R.id.tv_service_time);
                    tvTime.setText(
                            new StringBuilder("客服工作时间：")
                                    .append(model.getTime())
                                    .toString()
                    );
                }
            }
        });
    }

    /**
     * Splits on '#', so "a#b#c" yields three items: a, b and c. A null or empty string leaves
     * _customs null and passes null to the adapter. Each call replaces both the adapter and its
     * click listener.
     */
    public void initAdater(String wxcodes){
        _customs = null;
        if(wxcodes != null && !wxcodes.isEmpty()){
            _customs = wxcodes.split("#");
        }
        AdapterListeners<String> adapter = new ServiceContactAdapter(mRecyclerView,_customs);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes _customs directly, and nothing is copied when the array has no
                // entries.
                if(_customs.length > 0 ){
                    AppUtils.showToast(mC,"已复制");
                    AppUtils.copyToClipboard(mC,_customs[position]);
                }
            }
        });
    }
    /**
     * The close icon is wired here after super.onCreate. The other views were already bound in the
     * constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(v->{
            dismiss();
        });
    }
}
