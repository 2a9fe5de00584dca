/*
 * Builds a payment-method section. When pages are given and hidden is false, the user picks a page
 * from a popup list; otherwise it shows a bank-card FormView built from bankItems. The constructor
 * joins a PageAdapter and a PageListPopup to three listeners that call back into this view:
 * ToggleClickListener flips expanded mode, ItemClickListener passes a tapped row to
 * onItemSelected, and DismissClickListener closes the popup. ShowPopupClickListener on the
 * selector row creates the popup on first use. onItemSelected keeps selectedPage and the adapter's
 * selectedIndex in step, and k() converts the selection to an item index.
 */
package app.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.views.order.AbstractMethod;

import java.util.List;
import java.util.Map;

import app.util.helper.UiHelper;

import app.pay.sdk.core.dimen.LayoutSpec;
import app.pay.sdk.core.dimen.SizeSpec;
import app.pay.sdk.core.config.PayConfig;
import app.pay.sdk.core.screen.page.PaymentController;
import app.pay.sdk.core.screen.page.PaymentPage;
import app.pay.sdk.core.drawable.DrawableFactory;
import app.pay.sdk.core.form.FormView;
import app.pay.sdk.core.list.PageAdapter;
import app.pay.sdk.core.list.PageListPopup;
import app.config.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayMethodView extends AbstractMethod {
    /**
     * One map per page. When this is null or empty, h shows the bank form and d adds the link
     * label; the row just after the last page is the reload entry.
     */
    public List<Map<String, Object>> pageItems;
    public TextView labelView;
    /**
     * Created only by the selector branch of h; while it is null, onItemSelected skips the label
     * update.
     */
    public LabelHolder selectedHolder;
    public PageAdapter pageAdapter;
    public PageListPopup pageListView;
    /**
     * Stays null until ShowPopupClickListener first opens the list, and is reused after that.
     */
    public PopupWindow popupWindow;
    /**
     * Set only in the form branch of h, so with a selector row m() reports valid and i() returns
     * null.
     */
    public FormView bankListView;
    /**
     * h reads this, so it must be set before h runs to reach the form.
     */
    public JSONArray bankItems;
    /**
     * Adapter position of the chosen page, starting at 1; k() subtracts the adapter's page offset
     * from it.
     */
    public int selectedPage;
    /**
     * Item index of the last page opened in detail, or -1 until that happens.
     */
    public int lastIndex;
    public String pageTitle;
    /**
     * When true, h shows the bank form even when pages exist, and also hides h.
     */
    public boolean hidden;
    /**
     * Background of the selector row; h reads it, so it must be set before h runs.
     */
    public Drawable background;
    /**
     * Returned by g(); starts as ACTION_HOME.
     */
    public int typeCode;
    public JSONObject labelInfo;
    /**
     * When set, it must be a PaymentPage.Handler, because onItemSelected casts it to one.
     */
    public PayCallback callback;

    public final class LabelHolder {
        public TextView label;
    }

    public interface PayCallback {
    }

    public final View.OnClickListener toggleClickListener;
    public final View.OnClickListener dismissClickListener;
    public final AdapterView.OnItemClickListener itemClickListener;

    /**
     * The adapter starts with the collapsed label and hint and with selectedPage 1. The listeners
     * are registered once here and share this view's state.
     */
    public PayMethodView(Context context, List<Map<String, Object>> pageItems, String pageTitle) {
        super(context, null);

        this.toggleClickListener = new ToggleClickListener(this);
        this.dismissClickListener = new DismissClickListener(this);
        this.itemClickListener = new ItemClickListener(this);
        this.hidden = false;
        this.typeCode = PayAction.ACTION_HOME;
        this.selectedPage = 1;
        this.lastIndex = -1;

        this.pageItems = pageItems;
        this.pageTitle = pageTitle;
        this.pageAdapter = new PageAdapter(this.b_3, this.pageItems, PayConfig.current.labelCollapsed, this.pageTitle,
                PayConfig.current.hintCollapsed, this.selectedPage, 0);
        this.pageAdapter.listeners.add(this.toggleClickListener);

        this.pageListView = new PageListPopup(this.b_3, this.pageAdapter);
        this.pageListView.itemClickListeners.add(this.itemClickListener);
        this.pageListView.dismissListeners.add(this.dismissClickListener);
    }

    @Override
    public final void d(RelativeLayout relativeLayout) {
        Context context = this.b_3;
        TextView textView = new TextView(context);
        textView.setTextSize(16.0f);
        textView.setTextColor(-13421773);
        textView.setText(this.d_3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(9, -1);
        layoutParams.addRule(15, -1);
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
        relativeLayout.addView(textView, layoutParams);

        String pageTitle = this.d_3;
        if (TextUtils.isEmpty(pageTitle)) {
            relativeLayout.setVisibility(View.GONE);
        }

        boolean empty = false;
        List items;
        items = this.pageItems;
        if (items != null && items.size() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        // The link on the right is only added when there are no pages to pick from
        if (!empty) {
            return;
        }

        Object object = this;
        RelativeLayout container = relativeLayout;
        String labelText = null;
        // The label may be empty here; setLabelInfo can fill it in later through labelView.
        labelText = AbstractMethod.c(((PayMethodView) object).labelInfo, "label");
        TextView linkView = new TextView(((PayMethodView) object).b_3);
        linkView.setOnClickListener(new LinkClickListener(((PayMethodView) object)));
        boolean IS_EMPTY = false;
        String text = labelText;
        if (text != null && text.length() != 0) {
            IS_EMPTY = false;
        } else {
            IS_EMPTY = true;
        }

        if (!IS_EMPTY) {
            linkView.setText(Html.fromHtml(labelText));
        }

        AbstractMethod.e(linkView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(11, -1);
        params.rightMargin = DensityUtil.dpToPx(((PayMethodView) object).b_3, 10.0f);
        params.addRule(15, -1);
        container.addView(linkView, params);
        this.labelView = linkView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final int g() {
        return this.typeCode;
    }

    @Override
    public final FormView.FormItem i() {
        FormView form = this.bankListView;
        if (form != null) {
            return form.getFormItem();
        }
        return null;
    }

    @Override
    public final void j(RelativeLayout relativeLayout) {
        // Always hides the row passed to j.
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public final int k() {
        int page = this.selectedPage;
        PageAdapter pageAdapter = this.pageAdapter;
        return page - pageAdapter.getPageOffset();
    }

    @Override
    public final String l() {
        return e;
    }

    @Override
    public final boolean m() {
        if (bankListView == null || bankListView.isValid()) {
            return true;
        }
        return false;
    }

    @Override
    public final void h(RelativeLayout relativeLayout) {
        boolean Empty = false;
        List pageItems;
        pageItems = this.pageItems;
        if (pageItems != null && pageItems.size() != 0) {
            Empty = false;
        } else {
            Empty = true;
        }

        // With pages to choose from, show a selector row that opens the page list
        if (!Empty && !hidden) {
            RelativeLayout result = relativeLayout;
            Context context = this.b_3;
            LinearLayout linearLayout = new LinearLayout(context);
            // The ids come from hashCode so that the BELOW and LEFT_OF rules further down can
            // refer to sibling views.
            linearLayout.setId(linearLayout.hashCode());
            linearLayout.setBackgroundColor(-3419943);
            RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(-1, 1);
            topLineParams.topMargin = LayoutSpec.SECTION_GAP;
            result.addView(linearLayout, topLineParams);

            RelativeLayout valueView = new RelativeLayout(context);
            int viewId = valueView.hashCode();
            valueView.setId(viewId);
            valueView.setBackgroundDrawable(this.background);
            valueView.setOnClickListener(new ShowPopupClickListener(this));
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, SizeSpec.ROW_HEIGHT);
            int lineId = linearLayout.getId();
            // Rule 3 is RelativeLayout.BELOW, so the row sits under the top divider.
            rowParams.addRule(3, lineId);
            result.addView(valueView, rowParams);

            ImageView imageView = new ImageView(context);
            int iconId = imageView.hashCode();
            imageView.setId(iconId);
            imageView.setBackgroundDrawable(DrawableFactory.from(context).create(1002, -1, -1));
            int iconSize = DensityUtil.dpToPx(context, 15.0f);
            RelativeLayout.LayoutParams iconParams = UiHelper.createRelativeParams(iconSize, iconSize, 11, -1);
            iconParams.addRule(15, -1);
            iconParams.rightMargin = DensityUtil.dpToPx(context, 10.0f);
            valueView.addView(imageView, iconParams);

            TextView selectedLabel = new TextView(context);
            PageAdapter adapter = this.pageAdapter;
            String label = adapter.labelFor(this.selectedPage);
            selectedLabel.setText(label);
            selectedLabel.setTextSize(16.0f);
            selectedLabel.setTextColor(-10066330);
            selectedLabel.setSingleLine(true);
            selectedLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
            labelParams.addRule(9, -1);
            labelParams.addRule(15, -1);
            int iconId2 = imageView.getId();
            // Rule 0 is RelativeLayout.LEFT_OF, so a long label ends before the icon and is cut in
            // the middle.
            labelParams.addRule(0, iconId2);
            labelParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
            valueView.addView(selectedLabel, labelParams);
            this.selectedHolder = new LabelHolder();
            this.selectedHolder.label = selectedLabel;

            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setBackgroundColor(-3419943);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, 1);
            bottomParams.bottomMargin = LayoutSpec.SECTION_GAP;
            int valueViewId = valueView.getId();
            bottomParams.addRule(3, valueViewId);
            result.addView(bottomLayout, bottomParams);
            return;
        }

        if (hidden) {
            h.setVisibility(View.GONE);
        }

        // bankItems is passed as it stands, together with this view and the "bankpay" name.
        FormView form = new FormView(this.b_3, this.bankItems, this, "bankpay");
        this.bankListView = form;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.topMargin = LayoutSpec.SECTION_GAP;
        relativeLayout.addView(this.bankListView, layoutParams);
    }

    /**
     * Example with a page offset of 1 and 3 pages: position 0 is ignored and position 4 is the
     * reload entry. Position 2 in expanded mode, if selectable, opens the detail for item 1;
     * otherwise it becomes the selected page.
     */
    public final void onItemSelected(int n) {
        int lastIndex = n - this.pageAdapter.getPageOffset();
        // This return comes before the dismiss call, so tapping position 0 leaves the popup open.
        if (n == 0) {
            return;
        }
        List<Map<String, Object>> pageItems = this.pageItems;
        if (pageItems != null) {
            int size = pageItems.size();
            // The entry after the last page asks for the list to be reloaded
            if (n == size + this.pageAdapter.getPageOffset()) {
                PayCallback callback = this.callback;
                if (callback != null) {
                    PaymentPage.Handler handler = (PaymentPage.Handler) callback;
                    PaymentController pageController = handler.page;
                    // Flags the session for a refresh and shows step 2. The popup is dismissed
                    // even when callback is null.
                    pageController.session.refreshRequired = true;
                    pageController.showStep(2, false, false);
                }
                this.popupWindow.dismiss();
                return;
            }
        }
        PageAdapter pageAdapter = this.pageAdapter;
        // In expanded mode a selectable row collapses the list and opens that page's detail;
        // selectedPage stays as it was.
        if (pageAdapter.expanded && pageAdapter.isSelectable(n)) {
            this.togglePageMode();
            PayCallback callback = this.callback;
            if (callback != null) {
                this.lastIndex = lastIndex;
                PaymentPage.Handler handler = (PaymentPage.Handler) callback;
                PaymentPage view = handler.page;
                view.selectedIndex = lastIndex;
                // Sets selectedIndex to the item index, state to 3 and busy to false before the
                // detail code is sent.
                view.state = 3;
                view.busy = false;
                view.viewMethods.c(PayConfig.current.detailCode);
                PaymentController controller = handler.page;
                // lastIndex indexes session.items directly, so the adapter position has to map to
                // an existing item.
                String code = controller.session.items.get(lastIndex).getCode();
                controller.detailView.showDetail(code);
            }
        } else {
            // In collapsed mode, or for a row that is not selectable, the row becomes the new
            // selection in this view, in the adapter and in the selector label.
            this.selectedPage = n;
            PageAdapter adapter = this.pageAdapter;
            adapter.selectedIndex = n;
            LabelHolder holder = this.selectedHolder;
            if (holder != null) {
                String label = adapter.labelFor(n);
                holder.label.setText(label);
            }
        }
        this.popupWindow.dismiss();
    }

    /**
     * Updates the link label if d has already built it and returns this for chaining. Here the
     * text is set even when the label is empty.
     */
    public final PayMethodView setLabelInfo(JSONObject jSONObject) {
        this.labelInfo = jSONObject;
        TextView textView = this.labelView;
        if (textView != null) {
            String label = AbstractMethod.c(jSONObject, "label");
            textView.setText(Html.fromHtml(label));
        }
        return this;
    }

    /**
     * Flips expanded, then sets the adapter's primary label and secondary hint to the texts
     * configured for the new mode. notifyDataSetChanged redraws the list so they show. Both the
     * toggle listener and onItemSelected call this.
     */
    public final void togglePageMode() {
        PageAdapter pageAdapter = this.pageAdapter;
        if (pageAdapter != null) {
            pageAdapter.expanded ^= true;
            String primaryLabel;
            if (pageAdapter.expanded) {
                primaryLabel = PayConfig.current.labelExpanded;
            } else {
                primaryLabel = PayConfig.current.labelCollapsed;
            }

            String secondaryLabel;
            if (this.pageAdapter.expanded) {
                secondaryLabel = PayConfig.current.hintExpanded;
            } else {
                secondaryLabel = PayConfig.current.hintCollapsed;
            }

            PageAdapter adapter = this.pageAdapter;
            adapter.primaryLabel = primaryLabel;
            adapter.secondaryLabel = secondaryLabel;
            adapter.notifyDataSetChanged();
        }
    }
}
