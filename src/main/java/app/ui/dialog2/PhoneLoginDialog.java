/*
 * Collects a phone number and a verification code and passes both to OnLoginSubmitListener. The
 * get-code button checks the number, sends it to the phone-code endpoint and lets
 * PhoneLoginCodeCallback start the countdown; the countdown's completion listener re-enables the
 * button. Two text watchers switch the button backgrounds as the fields fill, and initView resumes
 * a countdown from an earlier send by reading the shared "getphonecode" time. The dialog registers
 * with the default EventBus in onCreate and unregisters in onStop.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;
import com.gz.common.ui.views.CountDownView;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneLoginDialog extends BaseDialog {

    public String title = "";

    public String tips = "";

    public TextView titleView;
    public TextView tipsView;

    public EditText phoneInput;

    public EditText codeInput;

    public TextView getCodeButton;

    public TextView submitButton;

    /**
     * Used in initView only for outside-touch cancelling; false keeps the dialog open on outside
     * taps.
     */
    public boolean cancelable = false;

    /**
     * Set by the caller; if null, a valid submit does nothing.
     */
    public OnLoginSubmitListener loginListener = null;

    public Context context24;

    public PhoneLoginDialog(Context context_, boolean cancelable_, String title_, String tips_) {
        super(context_);
        this.context24 = context_;
        this.cancelable = cancelable_;
        this.title = title_;
        this.tips = tips_;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_phone_login;
    }

    @Override
    public void initView() {
        // Defaults to 0 when no code was ever sent, which makes the elapsed time below far above
        // 60, so no countdown starts.
        long phoneSend = AppUtils.getLong(context24, "getphonecode", 0L);
        // PhoneLoginCodeCallback stores seconds, but GetCodeCallback and SmsCodeCallback store
        // milliseconds under the same key; a value past the current time in seconds is in
        // milliseconds.
        if (phoneSend > System.currentTimeMillis() / 1000) {
            phoneSend /= 1000;
        }

        // 设置是否点击外部消失
        setCanceledOnTouchOutside(cancelable);
        titleView = findViewById(R.id.tv_title2);
        tipsView = findViewById(R.id.tv_tips);
        getCodeButton = findViewById(R.id.tv_getcode);
        submitButton = findViewById(R.id.tv_submit);
        titleView.setText(title);
        tipsView.setText(tips);
        codeInput = findViewById(R.id.et_code);
        phoneInput = findViewById(R.id.et_phone);
        final CountDownView countDownView = findViewById(R.id.tv_time);
        // Cleared so the countdown shows nothing until one is started.
        countDownView.setText("");

        getCodeButton.setOnClickListener(v -> {
            if (AppUtils.isEmpty(phoneInput.getText().toString())) {
                AppUtils.showToast(context24, "请输入手机号码");
                return;
            }
            // Only shorter numbers are rejected here, so 12 digits pass this check, while submit
            // demands exactly 11.
            if (phoneInput.getText().toString().length() < 11) {
                AppUtils.showToast(context24, "手机号码有误");
                return;
            }

            HttpBody body = HttpBody.getBody();
            body.add("user_phone", phoneInput.getText().toString());
            // The callback gets this dialog to reach context24 and getCodeButton, and the
            // countdown view to start it.
            ApiUtil.getTtlApi().getPhoneCode(body.toJson()).enqueue(new PhoneLoginCodeCallback(this, countDownView));
        });

        countDownView.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            @Override
            public void onComplete() {
                // 更新状态
                countDownView.setEnabled(true);
                // Re-enables both views that PhoneLoginCodeCallback or the resume branch below
                // disabled.
                getCodeButton.setEnabled(true);
                countDownView.setText("");

            }
        });
        submitButton.setOnClickListener(v -> {
            if (AppUtils.isEmpty(codeInput.getText().toString())) {
                AppUtils.showToast(context24, "请输入验证码");
                return;
            }
            // The code is checked before the phone, so when both are empty the code prompt is
            // shown.
            if (AppUtils.isEmpty(phoneInput.getText().toString()) || phoneInput.getText().toString().length() != 11) {
                AppUtils.showToast(context24, "请输入手机号码");
                return;
            }
            if (loginListener != null) {
                loginListener.execute(phoneInput.getText().toString(), codeInput.getText().toString());
            }

        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reset to the c3c3c3 background before every edit; afterTextChanged then picks
                // the final one from the new content.
                getCodeButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // 在这里针对输入框内容更改后的操作进行处理
                if (text.isEmpty()) {
                    getCodeButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                    submitButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.shape_corner_3273ee_20_bg_common);
                    // Submit gets the 3273ee background only when both fields have text; a
                    // non-empty phone with an empty code leaves submit as it was.
                    if (!codeInput.getText().toString().isEmpty()) {
                        submitButton.setBackgroundResource(R.drawable.shape_corner_3273ee_20_bg_common);
                    }
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                submitButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // 在这里针对输入框内容更改后的操作进行处理
                if (!phoneInput.getText().toString().isEmpty()) {
                    if (text.isEmpty()) {
                        submitButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                    } else {
                        submitButton.setBackgroundResource(R.drawable.shape_corner_3273ee_20_bg_common);
                    }
                } else {
                    submitButton.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                }
            }
        });

        // Resumes a recent countdown: if the code was sent at second 1000 and the dialog opens at
        // second 1025, 25 seconds have passed and remainingTime becomes 35.
        if ((System.currentTimeMillis() / 1000 - phoneSend) < 60) {
            getCodeButton.setEnabled(false);
            countDownView.setEnabled(false);

            // 设置倒计时为60秒
            countDownView.remainingTime = 60 - ((System.currentTimeMillis() / 1000 - phoneSend));
            countDownView.updateText();
            countDownView.start();
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public interface OnLoginSubmitListener {
        void execute(String phone, String code);
    }

}
