/*
 * Assembles an order screen from public fields: one payment-method panel chosen by viewType,
 * followed by a list of the other available methods. Callers fill options, title, orderData,
 * itemArray, expanded, cardData, extraData, logo, defaultIcon, viewType and flags, then call
 * buildView, which reads them all. viewType picks either a home or a pay PayMethodView, or a
 * LoginMethodView. Its bit is cleared from flags so the list does not offer the method already
 * shown. The chosen panel gets header, body, button and footer blocks through its own callbacks.
 * Unless viewType is the pay type, a CViewMethods list is then built from the remaining flag bits.
 */
package app.pay.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.views.order.AbstractMethod;
import com.unionpay.mobile.android.views.order.CViewMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.PayConfig;
import app.resource.DrawableFactory;
import app.style.LayoutSpec;
import app.style.SizeSpec;
import app.support.ColorUtils;
import app.config.DensityUtil;
import app.util.helper.UiHelper;

public final class OrderSection extends LinearLayout {

    public List<Map<String, Object>> options;
    public JSONObject orderData;
    
    /**
     * Passed to the home panel as its hidden flag.
     */
    public boolean expanded;
    public JSONArray itemArray;
    public String title;

    /**
     * Selects which panel buildView creates; ACTION_NONE or any unmatched value creates none.
     */
    public int viewType;

    /**
     * Bit set of PayAction values offered in the methods list; buildView clears the bit of the
     * panel it shows before copying the rest into the list.
     */
    public int flags;
    public AbstractMethod currentMethod;
    public JSONObject cardData;
    public JSONObject extraData;
    
    public Drawable logo;
    public Drawable defaultIcon;
    public CViewMethods methodsView;
    public Context context;
    
    public OrderSection(Context context) {
        super(context);
        viewType = PayAction.ACTION_NONE;
        flags = PayAction.ACTION_NONE;
        this.context = context;
        this.setOrientation(VERTICAL);
    }
    
    public final void buildView() {
        this.currentMethod = null;

        AbstractMethod cm = null;
        PayMethodView payView = null;
        // Example: viewType HOME with flags holding the HOME and PAY bits leaves only the PAY bit,
        // so the list offers just the pay row.
        if (this.viewType == PayAction.ACTION_HOME.intValue()) {
            this.flags &= ~PayAction.ACTION_HOME.intValue();
            PayMethodView view = new PayMethodView(this.context, this.options, this.title);
            view.d_3 = PayConfig.instance.homeMethodTitle;
            view.e = PayConfig.instance.methodSubtitle;
            view.setLabelInfo(this.orderData);
            view.bankItemArray = this.itemArray;
            view.hidden = this.expanded;
            payView = view;
            cm = view;
        } else if (this.viewType == PayAction.ACTION_LOGIN.intValue()) {
            this.flags &= ~PayAction.ACTION_LOGIN.intValue();
            LoginMethodView view = new LoginMethodView(this.context);
            view.d_3 = PayConfig.instance.loginMethodTitle;
            view.e = PayConfig.instance.loginMethodSubtitle;
            view.setUserNameInfo(this.cardData);
            view.setPasswordInfo(this.extraData);
            cm = view;
        } else if (this.viewType == PayAction.ACTION_PAY.intValue()) {
            this.flags &= ~PayAction.ACTION_PAY.intValue();
            // The pay variant has an empty title, no label info and an empty page label, and is
            // tagged with ACTION_PAY as its type code.
            PayMethodView view = new PayMethodView(this.context, this.options, "");
            view.d_3 = "";
            view.e = PayConfig.instance.methodSubtitle;
            view.setLabelInfo(null);
            view.bankItemArray = this.itemArray;
            view.typeCode = PayAction.ACTION_PAY;
            view.pageAdapter.label = "";
            payView = view;
            cm = view;
        }

        // the login method view does not load these drawables
        if (payView != null) {
            payView.background = DrawableFactory.getInstance(this.context).getDrawable(2014, -1, -1);
            DrawableFactory loader = DrawableFactory.getInstance(this.context);
            loader.getDrawable(1015, -1, -1);
            loader.getDrawable(1016, -1, -1);
            loader.getDrawable(1002, -1, -1);
        }
        // currentMethod was cleared on entry, so it stays null when viewType matched no panel, and
        // all the panel steps below are skipped.
        this.currentMethod = cm;

        if (this.currentMethod != null) {
            // Header block: created, added first, then handed to the panel's d callback to fill.
            this.currentMethod.h = new RelativeLayout(this.currentMethod.b_3);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            this.currentMethod.addView(this.currentMethod.h, params);
            this.currentMethod.d(this.currentMethod.h);

            // Second block, handed to h to fill the panel body.
            RelativeLayout block = new RelativeLayout(this.currentMethod.b_3);
            this.currentMethod.addView(block, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            this.currentMethod.h(block);

            // The button block keeps params, and that top margin is reused for the footer block
            // added after it.
            block = new RelativeLayout(this.currentMethod.b_3);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = LayoutSpec.sectionTopMargin;
            this.currentMethod.addView(block, params);

            Button button = new Button(this.currentMethod.b_3);
            this.currentMethod.c_3 = button;
            // The button label comes from the panel's l method.
            button.setText(this.currentMethod.l());

            button = this.currentMethod.c_3;
            ColorStateList colors = ColorUtils.createColorStateList(SizeSpec.buttonTextColor,
                    SizeSpec.buttonTextPressedColor, SizeSpec.buttonTextPressedColor,
                    SizeSpec.buttonTextDisabledColor);
            button.setTextColor(colors);
            this.currentMethod.c_3.setTextSize(18.0F);
            this.currentMethod.c_3.setOnClickListener(new ButtonClickListener(this.currentMethod));

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, SizeSpec.buttonHeight);
            relParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            relParams.topMargin = LayoutSpec.sectionTopMargin;
            // The button spans the block width less 10 dp on each side, at the configured button
            // height.
            relParams.leftMargin = relParams.rightMargin = DensityUtil.dpToPx(this.currentMethod.b_3, 10.0F);

            block.addView(this.currentMethod.c_3, relParams);
            block = new RelativeLayout(this.currentMethod.b_3);
            // Footer block with the same layout and top margin as the button block, then filled by
            // j.
            this.currentMethod.addView(block, params);

            this.currentMethod.j(block);
            // Enabled state is asked of m only after the footer has been filled by j.
            this.currentMethod.c_3.setEnabled(this.currentMethod.m());
            params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                LayoutParams.WRAP_CONTENT);
            params.topMargin = SizeSpec.methodTopMargin;
            this.addView(this.currentMethod, params);
        }

        // The pay variant shows no methods list, so nothing below runs for it.
        if (this.viewType == PayAction.ACTION_PAY.intValue()) {
            return;
        }

        // A fresh list view is created on every build.
        this.methodsView = new CViewMethods(this.context, null);
        CViewMethods methodsView = this.methodsView;
        methodsView.i = logo;
        // Flags are copied only when positive; zero or a negative value leaves the list's own c
        // value, and that value decides visibility below.
        if (this.flags > 0) {
            methodsView.c = this.flags;
        }
        
        HashMap<Integer, String> titles = new HashMap<Integer, String>();
        
        titles.put(PayAction.ACTION_HOME, 
                    PayConfig.instance.homeMethodTitle);

        // A non-empty custom title overrides the default; for example, a null or "" custom title
        // falls back to backMethodTitle.
        String cardName = PayConfig.instance.backMethodCustomTitle == null 
                            || TextUtils.isEmpty(PayConfig.instance.backMethodCustomTitle)
                            ? PayConfig.instance.backMethodTitle : PayConfig.instance.backMethodCustomTitle;

        titles.put(PayAction.ACTION_BACK, cardName);

        titles.put(PayAction.ACTION_LOGIN, 
                    PayConfig.instance.loginMethodTitle);

        // Same override rule for the pay method title.
        String payName = PayConfig.instance.payMethodCustomTitle == null 
                            || TextUtils.isEmpty(PayConfig.instance.payMethodCustomTitle)
                            ? PayConfig.instance.payMethodTitle : PayConfig.instance.payMethodCustomTitle;

        titles.put(PayAction.ACTION_PAY, payName);

        titles.put(PayAction.ACTION_SELECT_CARD, PayConfig.instance.selectCardMethodTitle);
        this.methodsView.e = titles;
        
        HashMap<Integer, Drawable> icons = new HashMap<Integer, Drawable>();
        
        // Every method row uses the same default icon.
        icons.put(PayAction.ACTION_HOME, defaultIcon);
        icons.put(PayAction.ACTION_BACK, defaultIcon);
        icons.put(PayAction.ACTION_LOGIN, defaultIcon);
        icons.put(PayAction.ACTION_PAY, defaultIcon);
        icons.put(PayAction.ACTION_SELECT_CARD, defaultIcon);
        methodsView.f = icons;
        methodsView.g = PayConfig.instance.methodsHeader;

        methodsView.removeAllViews();
        // With no bits left, the list is hidden and stays empty, but it is still added to this
        // section below.
        if (methodsView.c == PayAction.ACTION_NONE.intValue()) {
            methodsView.setVisibility(View.GONE);
        } else {
            methodsView.d = new TextView(methodsView.b_3);
            methodsView.d.setTextColor(-13421773);
            methodsView.d.setTextSize(16.0F);
            // Header text is set only when a methods header is configured.
            if (methodsView.g != null && methodsView.d != null) {
                methodsView.d.setText(methodsView.g);
            }
            methodsView.d.setGravity(19);
            LayoutParams lps = new LayoutParams(
                    CViewMethods.j.intValue(),
                                            CViewMethods.k.intValue());
            lps.gravity = 19;
            lps.topMargin = CViewMethods.l;
            lps.leftMargin = DensityUtil.dpToPx(methodsView.b_3, 10.0F);
            methodsView.addView(methodsView.d, lps);

            // Divider line under the header, spaced from it by the same top margin.
            LinearLayout pad = new LinearLayout(methodsView.b_3);
            lps = UiHelper.dividerParams(pad, -3419943, -1, 1);
            lps.topMargin = CViewMethods.l;
            methodsView.addView(pad, lps);
            lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // White column holding one row per set bit.
            LinearLayout linear = new LinearLayout(methodsView.b_3);
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setBackgroundColor(-1);
            methodsView.addView(linear, lps);

            // Rows appear in a fixed order, whatever order the bits are in: home, login, pay,
            // back, then select card. The pay, back and select-card rows each get a divider
            // indented 10 dp before them; the home and login rows do not.
            if (PayAction.ACTION_HOME == (PayAction.ACTION_HOME.intValue() & methodsView.c)) {
                methodsView.a(linear, PayAction.ACTION_HOME);
            }

            if (PayAction.ACTION_LOGIN == (PayAction.ACTION_LOGIN.intValue() & methodsView.c)) {
                methodsView.a(linear, PayAction.ACTION_LOGIN);
            }

            if (PayAction.ACTION_PAY == (PayAction.ACTION_PAY.intValue() & methodsView.c)) {
                pad = new LinearLayout(methodsView.b_3);
                lps = UiHelper.dividerParams(pad, -3419943, -1, 1);
                lps.leftMargin = DensityUtil.dpToPx(methodsView.b_3, 10.0F);
                linear.addView(pad, lps);
                methodsView.a(linear, PayAction.ACTION_PAY);
            }

            if (PayAction.ACTION_BACK == (PayAction.ACTION_BACK.intValue() & methodsView.c) ) {
                pad = new LinearLayout(methodsView.b_3);
                lps = UiHelper.dividerParams(pad, -3419943, -1, 1);
                lps.leftMargin = DensityUtil.dpToPx(methodsView.b_3, 10.0F);
                linear.addView(pad, lps);
                methodsView.a(linear, PayAction.ACTION_BACK);
            }

            if (PayAction.ACTION_SELECT_CARD == (PayAction.ACTION_SELECT_CARD.intValue() & methodsView.c)) {
                pad = new LinearLayout(methodsView.b_3);
                lps = UiHelper.dividerParams(pad, -3419943, -1, 1);
                lps.leftMargin = DensityUtil.dpToPx(methodsView.b_3, 10.0F);
                linear.addView(pad, lps);
                methodsView.a(linear, PayAction.ACTION_SELECT_CARD);
            }

            // Closing divider after the rows.
            pad = new LinearLayout(methodsView.b_3);
            methodsView.addView(pad, UiHelper.dividerParams(pad, -3419943, -1, 1));
        }
        LayoutParams methodsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(this.methodsView, methodsParams);
    }
}
