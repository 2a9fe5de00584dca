/*
 * Shows a dialog that binds a phone number: the user types a number, requests an SMS code, types
 * the code and submits both. initView looks up the views, sets the tip text (highlighting the
 * reward amount when AppState.phoneValidRewards is non-zero), and wires the click handlers, two
 * text watchers that recolor the buttons, and a CountDownView that allows one code request per 60
 * seconds. The code request goes through getPhoneCode with SmsCodeCallback, which also receives
 * the countdown view; the submission goes through phoneVerify with SubmitCallback. The dialog
 * registers with the default EventBus in onCreate and unregisters in onStop.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;
import com.gz.common.ui.views.CountDownView;

import app.util.AppUtils;
import app.user.OnSubmitListener;
import app.util.helper.UiHelper;
import app.config.AppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneVerifyDialog extends BaseDialog {
    public Context context2;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeView;
    public TextView submitView;
    public TextView tipsView;
    /**
     * Only feeds setCanceledOnTouchOutside in initView, so it controls outside taps and nothing
     * else; the one-argument constructor leaves it true.
     */
    public boolean cancelable = true;

    public PhoneVerifyDialog(Context context) {
        super(context);
        this.context2 = context;
    }

    public PhoneVerifyDialog(Context context, boolean cancelable) {
        super(context);
        this.context2 = context;
        this.cancelable = cancelable;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_phone_verification_new;
    }

    public OnSubmitListener helper;

    @Override
    public void initView() {
        // Time of the last code request in milliseconds, since it is divided by 1000 below; the
        // default 0 lies far in the past, so no cooldown is resumed.
        long lastRequestTime = AppUtils.getLong(context2, "getphonecode", 0L);
        setCanceledOnTouchOutside(cancelable);
        TextView titleView = (TextView) findViewById(R.id.tv_title2);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        getCodeView = (TextView) findViewById(R.id.tv_getcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
        if (AppState.phoneValidRewards != 0) {
            String text = UiHelper.appendIntAndString(UiHelper.newBuilderOf("尊贵的用户，请绑定手机号码，绑定成功可获得"),
                    AppState.phoneValidRewards, "币奖励");
            // For a reward of 100 the span covers indices 21 to 24, exactly the three digits,
            // provided the builder puts the number straight after the prefix with nothing between.
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffffda10);
            // Highlight the reward amount that follows the 21-character prefix
            spannableString.setSpan(colorSpan, 21, 21 + String.valueOf(AppState.phoneValidRewards).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Set the modified spannable string to the TextView
            tipsView.setText(spannableString);
        } else {
            tipsView.setText("尊贵的用户，请绑定手机号码，升级账号保护");
        }
        codeInput = (EditText) findViewById(R.id.et_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        CountDownView countDownView = (CountDownView) findViewById(R.id.tv_time);
        countDownView.setText("");
        // The code request rejects only an empty number or one shorter than 11 characters, so a
        // longer entry is still sent; the submit handler below demands exactly 11.
        getCodeView.setOnClickListener(e -> {
            if (AppUtils.isEmpty(phoneInput.getText().toString())) {
                AppUtils.showToast(context2, "请输入手机号码");
                return;
            } else if (phoneInput.getText().toString().length() < 11) {
                AppUtils.showToast(context2, "手机号码有误");
                return;
            }
            phoneInput.getText().toString();
            AppState.isEnabled();
            HttpBody httpBody = HttpBody.getBody();
            httpBody.add("user_phone", phoneInput.getText().toString());
            // The body carries only user_phone; SmsCodeCallback gets both the dialog and the
            // countdown view so the response handling can drive the countdown.
            ApiUtil.getTtlApi().getPhoneCode(httpBody.toJson()).enqueue(new SmsCodeCallback(this, countDownView));
        });
        // Undoes the disabling done at the end of initView: when the countdown ends, both the
        // countdown and the get-code button become clickable again and the leftover time text is
        // cleared.
        countDownView.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            @Override
            public void onComplete() {
                countDownView.setEnabled(true);
                getCodeView.setEnabled(true);
                countDownView.setText("");
            }
        });
        // The code is checked before the phone, so an empty code is reported even when the phone
        // is also missing.
        submitView.setOnClickListener(e -> {
            if (AppUtils.isEmpty(codeInput.getText().toString())) {
                AppUtils.showToast(context2, "请输入验证码");
                return;
            }
            if (AppUtils.isEmpty(phoneInput.getText().toString()) || phoneInput.getText().toString().length() != 11) {
                AppUtils.showToast(context2, "请输入手机号码");
                return;
            }
            HttpBody httpBody = HttpBody.getBody();
            // The body sent to phoneVerify carries user_id, user_phone and code; SubmitCallback
            // receives the dialog itself.
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("user_phone", phoneInput.getText().toString());
            httpBody.add("code", codeInput.getText().toString());
            ApiUtil.getTtlApi().phoneVerify(httpBody.toJson()).enqueue(new SubmitCallback(this));
        });
        // Backgrounds only hint at readiness, grey while a needed field is empty and colored
        // otherwise; nothing here changes whether the buttons can be clicked.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit first greys the get-code button; afterTextChanged then recolors it
                // from the final text.
                getCodeView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    getCodeView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                    submitView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                } else {
                    getCodeView.setBackgroundResource(R.drawable.shape_corner_966523_20_bg_common);
                    // Submit turns to the gradient only when both fields hold text.
                    if (!codeInput.getText().toString().isEmpty()) {
                        submitView.setBackgroundResource(R.drawable.shape_corner_467bd2_71adff_20_gradient_bg_common);
                    }
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submitView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is colored only when the phone field and the code field are both
                // non-empty; in every other case it is set grey.
                if (phoneInput.getText().toString().isEmpty()) {
                    submitView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                } else {
                    if (editable.toString().isEmpty()) {
                        submitView.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
                    } else {
                        submitView.setBackgroundResource(R.drawable.shape_corner_467bd2_71adff_20_gradient_bg_common);
                    }
                }
            }
        });
        // Both times are truncated to whole seconds before comparing; a request less than 60
        // seconds old resumes the cooldown instead of leaving the button free.
        long currentTime = System.currentTimeMillis() / 1000;
        long lastRequestTimeInSeconds = lastRequestTime / 1000;
        if (currentTime - lastRequestTimeInSeconds < 60) {
            getCodeView.setEnabled(false);
            countDownView.setEnabled(false);
            // Remaining seconds are 60 minus the elapsed seconds: for a request made 45 seconds
            // ago the countdown restarts at 15, and both views stay disabled until onComplete.
            countDownView.remainingTime = 60 - (System.currentTimeMillis() / 1000 - lastRequestTimeInSeconds);
            countDownView.updateText();
            countDownView.start();
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
