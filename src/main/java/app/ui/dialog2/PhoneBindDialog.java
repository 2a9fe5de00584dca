/*
 * Binds a phone number in two steps. The code button validates the number and calls getPhoneCode
 * with GetCodeCallback, which stores the request time and starts a 60-second countdown. Submit
 * sends user_id, user_phone and code to phoneVerify with GxhdRewardCallback. When the countdown
 * ends, the button is re-enabled. On each initView the stored time is checked, so reopening within
 * 60 seconds resumes the remaining countdown. The dialog is registered on EventBus between
 * onCreate and onStop.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;
import com.gz.common.ui.views.CountDownView;

import app.config.AppState;

import app.util.AppUtils;

import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneBindDialog extends BaseDialog {
    public TextView tipsView;
    public TextView getCodeButton;
    public TextView submitButton;
    public FrameLayout closeLayout;
    public EditText codeInput;
    public EditText phoneInput;
    /**
     * Applied by setCanceledOnTouchOutside in initView, so a change made after initView has run
     * has no effect on the current dialog.
     */
    public boolean cancelableOnTouch=true;
    public PendingCallback cancelCallback=null;
    public Context context;
    public PhoneBindDialog(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_task_phone_bind;
    }

    @Override
    public void initView() {
        // Time of the last successful code request; the default 0 makes the elapsed time far over
        // 60 seconds, so no countdown is resumed.
        long currentTimeMillis = AppUtils.getLong(context, "getphonecode", 0L);
        setCanceledOnTouchOutside(cancelableOnTouch);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title2);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        getCodeButton = (TextView) findViewById(R.id.tv_getcode);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(view -> dismiss());
        // The reward count comes from AppState.indexBean, so that bean must be set before the
        // dialog opens.
        String text = "绑定成功即可获得" + AppState.indexBean.getReward_num() + "币奖励";
        SpannableString spannableString = new SpannableString(text);
        // Index 8 is the length of the fixed prefix, and the end adds the digit count plus one, so
        // the span covers the number and the "币" after it. A reward of 100 colors characters 8 to
        // 11, "100币".
        spannableString.setSpan(new ForegroundColorSpan(-9712), 8, String.valueOf(AppState.indexBean.getReward_num()).length() + 8 + 1, 34);
        tipsView.setText(spannableString);
        codeInput = findViewById(R.id.et_code);
        phoneInput = findViewById(R.id.et_phone);
        CountDownView countDownView = (CountDownView) findViewById(R.id.tv_time);
        countDownView.setText("");
        // A number shorter than 11 characters is refused here, while a longer one is sent; submit,
        // by contrast, requires exactly 11.
        getCodeButton.setOnClickListener(view -> {
            if (AppUtils.isEmpty(phoneInput.getText().toString())) {
                AppUtils.showToast(context, "请输入手机号码");
                return;
            }
            if (phoneInput.getText().toString().length() < 11) {
                AppUtils.showToast(context, "手机号码有误");
                return;
            }
            phoneInput.getText().toString();
            AppState.isEnabled();
            HttpBody httpBody = HttpBody.getBody();
            httpBody.add("user_phone", phoneInput.getText().toString());
            // The dialog and countdown view are passed so the callback can disable the button and
            // start the timer only after the server accepts the request.
            ApiUtil.getTtlApi().getPhoneCode(httpBody.toJson()).enqueue(new GetCodeCallback(this,countDownView));
        });
        countDownView.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            @Override
            public void onComplete() {
                // Restores the state that GetCodeCallback or the resume block cleared: both views
                // enabled and the button text back.
                countDownView.setEnabled(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
                countDownView.setText("");
            }
        });
        submitButton.setOnClickListener(view -> {
            // The code is checked before the phone, so an empty code with a wrong number shows
            // only the code prompt.
            if (AppUtils.isEmpty(codeInput.getText().toString())) {
                AppUtils.showToast(context, "请输入验证码");
            } else if (AppUtils.isEmpty(phoneInput.getText().toString()) || phoneInput.getText().toString().length() != 11) {
                AppUtils.showToast(context, "请输入手机号码");
            } else {
                HttpBody httpBody = HttpBody.getBody();
                UiHelper.addUserIdTo(httpBody, "user_id");
                httpBody.add("user_phone", phoneInput.getText().toString());
                httpBody.add("code", codeInput.getText().toString());
                ApiUtil.getTtlApi().phoneVerify(httpBody.toJson()).enqueue(new GxhdRewardCallback(this));
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    codeInput.getText().toString().isEmpty();
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (!phoneInput.getText().toString().isEmpty()) {
                    editable.toString().isEmpty();
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        long timeMillis = System.currentTimeMillis();
        // Both times are cut to whole seconds before subtracting. A stored time of 1000500 ms and
        // a current time of 1020200 ms give 1020 - 1000 = 20, which is under 60, so the countdown
        // restarts with 40 seconds left.
        if (timeMillis / 1000 - currentTimeMillis / 1000 < 60) {
            getCodeButton.setEnabled(false);
            getCodeButton.setText("");
            countDownView.setEnabled(false);
            countDownView.remainingTime = 60 - (System.currentTimeMillis() / 1000 - currentTimeMillis / 1000);
            countDownView.updateText();
            countDownView.start();
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by EventBus.getDefault().unregister(this) in onStop; change both together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    public interface PendingCallback{
    }
}
