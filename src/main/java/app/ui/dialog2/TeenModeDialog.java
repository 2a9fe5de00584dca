/*
 * Dialog that turns teen mode on or off with a password of at least four characters. password
 * holds the current lock: empty means off, and refreshState sets the status label, button text and
 * close icon to match. Submitting either sends the typed password to turn the mode on, sends an
 * empty value when the input matches the current lock, or shows ly1 on a mismatch.
 * TeenModeSetCallback handles the reply, updates password and calls refreshState. tv_kefu opens a
 * customer service activity loaded by class name.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;
import com.gz.common.ui.views.SplitEditText;

import app.util.AppUtils;

import app.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeenModeDialog extends BaseDialog {
    public TextView openStatus;
    public TextView submitButton;
    public Context context5;
    /**
     * Current lock value; null or empty means teen mode is off. TeenModeSetCallback replaces it
     * after a successful request.
     */
    public String password;
    public SplitEditText passwordInput;

    public TeenModeDialog(Context context, String password) {
        super(context);
        this.context5 = context;
        this.password = password;
    }

    /**
     * The activity class is resolved by name at run time; if it can't be found, the exception is
     * printed and nothing opens.
     */
    public void startCustomerService() {
        try {

            // 根据类名获取类的引用
            Class<?> myClass = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            Intent intent = new Intent(context5, myClass);
            context5.startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新开起状态
     */
    public void refreshState() {
        // The button background is grey in both states; only its label changes.
        submitButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);

        if (!TextUtils.isEmpty(password)) {
            openStatus.setText("已开启");
            openStatus.setBackgroundResource(R.drawable.shape_corner_3273ee_20_bg_common);
            submitButton.setText("解锁青少年模式");
            // While the mode is on, the close icon is hidden, so the dialog can't be closed from
            // it.
            this.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
        } else {
            openStatus.setText("未开启");
            openStatus.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            submitButton.setText("开启青少年模式");
            this.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_qsn_set;
    }

    @Override
    public void initView() {
        openStatus = this.findViewById(R.id.tv_open);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(view -> {
            // This local password shadows the field; this.password below is the stored lock.
            String password = passwordInput.getText().toString().trim();

            // Input shorter than four characters, e.g. "123", hides ly1 and only shows a toast.
            if (TextUtils.isEmpty(password) || password.length() < 4) {
                this.findViewById(R.id.ly1).setVisibility(View.GONE);
                AppUtils.showToast(getContext(), "请输入4位数密码");
                return;
            }

            // Worked cases: lock "1234" with input "1234" sends qsn_open "" to turn the mode off;
            // lock "1234" with input "5678" shows ly1 and sends nothing; no lock with input "5678"
            // sends "5678" to turn it on.
            if (password.equals(this.password)) {
                password = "";
            } else if (this.password != null && !this.password.equals("")) {
                this.findViewById(R.id.ly1).setVisibility(View.VISIBLE);
                return;
            }

            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            body.add("qsn_open", password);

            ApiUtil.getTtlApi().setTeenagerMode(body.toJson()).enqueue(new TeenModeSetCallback(this));
        });


        passwordInput = this.findViewById(R.id.password);
        passwordInput.setOnTextInputListener(new SplitEditText.OnTextInputListener() {});

        View iv_close = this.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());

        View tv_kefu = this.findViewById(R.id.tv_kefu);
        tv_kefu.setOnClickListener(v -> startCustomerService());

        // refreshState needs openStatus and submitButton, so it runs after they are found.
        refreshState();
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register requires at least one @Subscribe method; the annotation on onCreate supplies
        // it, with Bundle as its event type. The matching unregister is in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
