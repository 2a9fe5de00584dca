/*
 * Collects a real name and an ID card number and submits them for verification. On opening, it
 * requests a tip text (type "1") for the current user and shows it in tv_tip if the request
 * succeeds. The submit button checks the two fields in order. If every check passes, it sends them
 * with the user id, and IdCardVerifyCallback2 receives the dialog and handles the result.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bean.RealNameBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.user.OnSubmitListener;
import app.user.UserManager;

public class RealNameDialog2 extends BaseDialog {
    public OnSubmitListener callback;
    public Context context20;
    public String submitText;
    public String title;
    public TextView tipView;

    public RealNameDialog2(Context context, String title, String submitText) {
        super(context);
        this.title = title;
        this.submitText = submitText;
        context20 = context;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_real_name;
    }

    @Override
    public void initView() {
        tipView = findViewById(R.id.tv_tip);
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("type", "1");
        ApiUtil.getTtlApi().getRealNameAuthenticationTip(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The callback is untyped, so the payload is cast; anything other than a
                // RealNameBean throws ClassCastException here.
                RealNameBean bean = (RealNameBean) data;
                tipView.setText(bean.getText());
            }

            @Override
            public void onFailure(String message, String code) {

            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener((View view) -> dismiss());
        TextView tv_title = findViewById(R.id.tv_title);
        // The title and submit text replace the layout's defaults only when they are non-empty.
        if (!AppUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView textView = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(submitText)) {
            textView.setText(submitText);
        }
        EditText et_name = findViewById(R.id.et_name);
        EditText et_id_card = findViewById(R.id.et_id_card);
        // The fields are read at tap time. The first failed check (empty name, empty ID, then an
        // ID rejected by AppUtils.isIdCard) shows a toast and returns, so no request is sent.
        textView.setOnClickListener(view -> {
            if (AppUtils.isEmpty(et_name.getText().toString())) {
                AppUtils.showToast(context20, "请输入姓名");
                return;
            }
            if (AppUtils.isEmpty(et_id_card.getText().toString())) {
                AppUtils.showToast(context20, "请输入身份证号码");
                return;
            }
            if (!AppUtils.isIdCard(et_id_card.getText().toString())) {
                AppUtils.showToast(context20, "身份证号码有误");
                return;
            }
            HttpBody body3 = HttpBody.getBody();
            body3.add("user_id", UserManager.getInstance().getUserId());
            body3.add("real_name", et_name.getText().toString());
            body3.add("real_idcard", et_id_card.getText().toString());
            // Inside the lambda, this refers to the enclosing RealNameDialog2, not to the click
            // listener.
            ApiUtil.getTtlApi().getRealNameAuthentication(body3.toJson()).enqueue(new IdCardVerifyCallback2(this));
        });
    }
}
