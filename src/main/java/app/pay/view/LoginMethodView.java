/*
 * Builds the login section of a payment form. It has a title row, a row with two clickable link
 * labels whose text and targets come from JSON, and a FormView with a user-name field and a
 * password field. Validation and the form item come from that FormView, which is released when the
 * view leaves the window. The label setters work before or after j builds the row: before, they
 * only store the JSON for j to read; after, they update the labels and show the row again.
 */
package app.pay.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.views.order.AbstractMethod;

import app.ui.field.FormField;
import app.util.helper.UiHelper;

import app.pay.sdk.core.dimen.LayoutSpec;
import app.pay.sdk.core.config.PayConfig;
import app.pay.sdk.core.form.FormView;
import app.config.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginMethodView extends AbstractMethod {
    /**
     * Both labels are created in j and stay null until it runs, so the setters skip the text
     * update before then.
     */
    public TextView userNameLabel;
    public TextView passwordLabel;
    /**
     * Holds the label text and the href, which are read by j, by the setters and, on each click,
     * by the two label listeners.
     */
    public JSONObject userNameInfo;
    public JSONObject passwordInfo;
    /**
     * Keeps the row passed to j so the setters can make it visible again after j hid it for having
     * no label text.
     */
    public RelativeLayout container;
    /**
     * Created in h; while it is null, m() reports valid and i() returns null.
     */
    public FormView inputView;

    public LoginMethodView(Context context) {
        super(context, null);
    }

    @Override
    public final void d(RelativeLayout relativeLayout) {
        Context context = this.b_3;
        TextView textView = new TextView(context);
        textView.setText(d_3);
        textView.setTextColor(-13421773);
        textView.setTextSize(16.0f);
        RelativeLayout.LayoutParams layoutParams = UiHelper.createRelativeParams(-2, -2, 9, -1);
        layoutParams.addRule(15, -1);
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
        relativeLayout.addView(textView, layoutParams);
    }

    @Override
    public final void a() {
    }

    @Override
    public final int g() {
        // Always returns the login code, which ActionClickListener maps to PaymentPage.startLogin.
        return PayAction.ACTION_LOGIN;
    }

    @Override
    public final FormView.FormItem i() {
        FormView form = this.inputView;
        if (form != null) {
            return form.getFormItem();
        }
        return null;
    }

    @Override
    public final void j(RelativeLayout relativeLayout) {
        String userNameLabelText = AbstractMethod.c(this.userNameInfo, "label");
        TextView userNameTextView = new TextView(this.b_3);
        userNameLabel = userNameTextView;
        AbstractMethod.e(userNameTextView);
        if (!TextUtils.isEmpty(userNameLabelText)) {
            userNameTextView.setText(Html.fromHtml(userNameLabelText));
        }
        userNameTextView.setOnClickListener(new UserLabelClickListener(this));
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(-2, -2);
        userNameParams.addRule(9, -1);
        userNameParams.addRule(15, -1);
        userNameParams.leftMargin = DensityUtil.dpToPx(this.b_3, 10.0f);
        relativeLayout.addView(userNameTextView, userNameParams);

        String passwordLabelText = AbstractMethod.c(this.passwordInfo, "label");
        TextView passwordTextView = new TextView(this.b_3);
        passwordLabel = passwordTextView;
        AbstractMethod.e(passwordTextView);
        if (!TextUtils.isEmpty(passwordLabelText)) {
            passwordTextView.setText(Html.fromHtml(passwordLabelText));
        }
        passwordTextView.setOnClickListener(new PasswordLabelClickListener(this));
        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(-2, -2);
        passwordParams.addRule(11, -1);
        passwordParams.addRule(15, -1);
        passwordParams.rightMargin = DensityUtil.dpToPx(this.b_3, 10.0f);
        relativeLayout.addView(passwordTextView, passwordParams);

        // The row is hidden only when both labels are empty; a setter that later supplies a
        // non-empty label shows it again.
        if (TextUtils.isEmpty(passwordLabelText) && TextUtils.isEmpty(userNameLabelText)) {
            relativeLayout.setVisibility(View.GONE);
        }
        this.container = relativeLayout;
    }

    @Override
    public final String l() {
        return e;
    }

    @Override
    public final boolean m() {
        // With no form built yet there is nothing to check, so the section counts as valid.
        if (inputView == null || inputView.isValid()) {
            return true;
        }
        return false;
    }

    @Override
    public final void h(RelativeLayout relativeLayout) {
        Context context = this.b_3;
        String name = PreferenceUtils.e(context, "last_user", "tag3");
        JSONArray fields = new JSONArray();

        try {
            JSONObject userNameFieldObj = new JSONObject();
            userNameFieldObj.put("label", "");
            // Accepts 1 to 64 characters, each a letter, digit, dot, @ or underscore.
            String regexp = "[.@_A-Za-z0-9]{1,64}";
            userNameFieldObj.put("name", "user_name");
            // Prefill with the last user name that was stored
            if (!TextUtils.isEmpty(name)) {
                userNameFieldObj.put("value", name);
            }
            userNameFieldObj.put("regexp", regexp);
            userNameFieldObj.put("type", "user_name");
            userNameFieldObj.put("tip", "");
            userNameFieldObj.put("placeholder", PayConfig.current.userNamePlaceholder);
            fields.put(userNameFieldObj);

            JSONObject passwordFieldObj = new JSONObject();
            passwordFieldObj.put("label", "");
            passwordFieldObj.put("name", "password");
            passwordFieldObj.put("type", "password");
            passwordFieldObj.put("placeholder", PayConfig.current.passwordPlaceholder);
            fields.put(passwordFieldObj);
        } catch (Exception exp) {
        }

        FormView formView = new FormView(context, fields, this, "");
        inputView = formView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Fills the parent and leaves SECTION_GAP above the fields.
        layoutParams.topMargin = LayoutSpec.SECTION_GAP;
        relativeLayout.addView(inputView, layoutParams);
    }

    /**
     * Returns an empty string when the form is not built yet or has no user_name field.
     */
    public final String getUserName() {
        FormView form = this.inputView;
        String name = "";
        if (form != null) {
            FormField.FormFieldValue field = FormView.findField(form.fields, "user_name");
            if (field != null) {
                name = field.getValue();
            }
        }
        String str = name;
        return str;
    }

    /**
     * An empty label leaves the previous text and the visibility as they were. The method returns
     * this so the calls can be chained.
     */
    public final LoginMethodView setUserNameInfo(JSONObject jSONObject) {
        this.userNameInfo = jSONObject;
        TextView textView = this.userNameLabel;
        if (textView != null) {
            String label = AbstractMethod.c(jSONObject, "label");
            if (!TextUtils.isEmpty(label)) {
                textView.setText(Html.fromHtml(label));
                RelativeLayout container = this.container;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
        return this;
    }

    public final LoginMethodView setPasswordInfo(JSONObject jSONObject) {
        this.passwordInfo = jSONObject;
        TextView textView = this.passwordLabel;
        if (textView != null) {
            String label = AbstractMethod.c(jSONObject, "label");
            if (!TextUtils.isEmpty(label)) {
                textView.setText(Html.fromHtml(label));
                RelativeLayout container = this.container;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
        return this;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextUtils.isEmpty(getUserName());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FormView form = this.inputView;
        if (form != null) {
            form.release();
        }
    }
}
