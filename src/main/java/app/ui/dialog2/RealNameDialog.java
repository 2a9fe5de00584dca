/*
 * Real-name check dialog. When shown, it fetches a tip text for the current user and puts it in
 * tvTip. Submit validates the name and ID number, then sends them with the user id to
 * getRealNameAuthentication. IdCardVerifyCallback handles the reply: on success it marks the check
 * done, closes this dialog and calls submitListener. Cancel only closes the dialog.
 */
package app.ui.dialog2;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bean.RealNameBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.user.OnSubmitListener;
import app.user.UserManager;

import app.util.AppUtils;

import app.util.helper.UiHelper;

public class RealNameDialog extends BaseDialog {
    public String title;
    public String submitText;
    /**
     * Called by IdCardVerifyCallback after a successful check; may be left null.
     */
    public OnSubmitListener submitListener;
    public TextView tvTip;
    public Context context;
    public RealNameDialog(Context context,String title,String submitText) {
        super(context);
        this.title = title;
        this.submitText = submitText;
        this.context = context;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_real_name;
    }

    @Override
    public void initView() {
        tvTip =  findViewById(R.id.tv_tip);
        HttpBody httpBody=HttpBody.getBody();
        // The helper adds the user id to the body, and its return value supplies the API. On
        // failure nothing is done, so tvTip keeps the layout's text.
        UiHelper.addUserIdAndGetApi(httpBody,"user_id").getRealNameAuthenticationTip(httpBody.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onSuccess(Object t, String msg) {
                RealNameBean realNameBean=(RealNameBean) t;
                tvTip.setText(realNameBean.getText());
            }

            @Override
            public void onFailure(String msg, String code) {

            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!AppUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(submitText)) {
            tvSubmit.setText(submitText);
        }

        EditText editName=findViewById(R.id.et_name);
        EditText editIdCard=findViewById(R.id.et_id_card);
        // The checks run in order, and the first failure shows its toast and stops, so nothing is
        // sent until the name is non-empty and the ID number passes AppUtils.isIdCard.
        tvSubmit.setOnClickListener(v -> {
            if (AppUtils.isEmpty(editName.getText().toString())) {
                AppUtils.showToast(context,"请输入姓名");
                return;
            }
            if (AppUtils.isEmpty(editIdCard.getText().toString())) {
                AppUtils.showToast(context,"请输入身份证号码");
                return;
            }
            if (!AppUtils.isIdCard(editIdCard.getText().toString())) {
                AppUtils.showToast(context,"身份证号码有误");
                return;
            }

            HttpBody submitBody=HttpBody.getBody();
            // Here the user id is added straight from UserManager, not through the UiHelper call
            // used for the tip request.
            submitBody.add("user_id", UserManager.getInstance().getUserId());
            submitBody.add("real_name",editName.getText().toString());
            submitBody.add("real_idcard",editIdCard.getText().toString());
            ApiUtil.getTtlApi().getRealNameAuthentication(submitBody.toJson()).enqueue(new IdCardVerifyCallback(this));
        });
    }
}
