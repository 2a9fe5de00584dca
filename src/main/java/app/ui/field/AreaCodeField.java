/*
 * Form row for choosing a phone area code from server-supplied rows of code and name pairs. The
 * constructor parses the rows into two parallel static lists, so every instance reads the lists
 * built by the most recent construction that had a non-empty row set. It then lays out a tappable
 * row with a label, the chosen name and a trailing icon. A read-only field instead shows the name
 * matching its preset code and ignores taps. getValue maps selectedIndex back through those lists
 * to a code, while the listener fields handle item picks and popup dismissal.
 */
package app.ui.field;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.PayConfig;
import app.list.PageAdapter;
import app.list.PageListPopup;
import app.resource.DrawableFactory;
import app.style.LayoutSpec;
import app.support.JsonUtils;
import app.config.DensityUtil;
import app.util.helper.UiHelper;

public final class AreaCodeField extends BaseField {
    /**
     * Shared by all instances and replaced whenever a constructor sees at least one row; names and
     * codes stay index-aligned.
     */
    public static List<String> areaNames;
    public static List<String> areaCodes;
    public PopupWindow popupWindow;
    public List<Map<String, Object>> optionList;
    public final View.OnClickListener popupClickListener;
    public RelativeLayout container;
    public PageListPopup dataSource;
    public PageAdapter indexSource;
    public final AdapterView.OnItemClickListener itemClickListener;
    public String selectedValue;
    /**
     * Starts at 1, which with the default offset of 1 selects the first entry.
     */
    public int selectedIndex = 1;
    public TextView valueView;

    @Override
    public String getValue() {
        // Without an index source the offset is 1, so selectedIndex 1 gives index 0 and
        // areaCodes[0]. An index outside the list gives an empty string, and read-only fields
        // return their preset value.
        int offset = this.indexSource == null ? 1 : this.indexSource.getOffset();
        int index = this.selectedIndex - offset;
        return readOnly ? value : index >= 0 && index < areaNames.size() ? areaCodes.get(index) : "";
    }
    
    @Override
    public boolean isRequired() {
        // Required and filled unconditionally, whatever the selection.
        return true;
    }
    
    @Override
    public boolean hasValue() {
        return true;
    }

    @Override
    public String getKey() {
        return "_select_areacode";
    }

    public AreaCodeField(Context context, JSONObject fieldJson,
                            JSONArray codeRows, String value) {
        super(context, fieldJson, value);
        this.popupClickListener = new DismissClickListener(this);
        this.itemClickListener = new AreaItemClickListener(this);
        // Copies each element of codeRows as an array row; an empty codeRows leaves the static
        // lists as they were.
        List<JSONArray> rows = new ArrayList<JSONArray>(1);
        for (int i = 0; i < codeRows.length(); ++i) {
            JSONArray entry = (JSONArray) JsonUtils.getItem(codeRows,
                                                               i);
            rows.add(entry);
        }

        if (rows.size() > 0) {
            areaNames = new ArrayList<String>(rows.size());
            areaCodes = new ArrayList<String>(rows.size());

            // each row holds the code first and the display name second
            for (int i = 0; i < rows.size(); ++i) {
                areaCodes.add(JsonUtils.getStringItem((JSONArray) rows.get(i), 0));
                areaNames.add(JsonUtils.getStringItem((JSONArray) rows.get(i), 1));
            }
        }

        RelativeLayout parent = this.contentLayout;
        
        Drawable bg = DrawableFactory.getInstance(this.context)
                      .getDrawable(2014, -1, -1);
        container = new RelativeLayout(this.context);
        container.setBackgroundDrawable(bg);
        // Taps on the row go to ContainerClickListener; read-only mode turns clicking off again
        // below.
        container.setOnClickListener(new ContainerClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutSpec.rowHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        parent.addView(container, params);

        ImageView icon = new ImageView(this.context);
        icon.setId(icon.hashCode());
        Drawable pin = DrawableFactory.getInstance(this.context)
                 .getDrawable(1002, -1, -1);
        icon.setBackgroundDrawable(pin);
        int s = DensityUtil.dpToPx(this.context, 15.0F);
        // Square icon 15 dp wide and 10 dp from the right edge; the value text is placed LEFT_OF
        // it by id.
        RelativeLayout.LayoutParams linear = UiHelper.relativeParams(s, s, 11, -1);
        linear.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        linear.rightMargin = DensityUtil.dpToPx(this.context, 10.0F);
        container.addView(icon, linear);

        TextView label = new TextView(this.context);
        label.setId(label.hashCode());
        label.setTextSize(16.0F);
        label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        label.setTextColor(-13421773);
        label.setSingleLine(true);
        // Fixed 4-em label width on a single line; longer labels are cut in the middle.
        label.setEms(4);
        label.setText(PayConfig.instance.areaCodeLabel);
        linear = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                      RelativeLayout.LayoutParams.WRAP_CONTENT);
        linear.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        linear.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        linear.leftMargin = DensityUtil.dpToPx(this.context, 10.0F);
        container.addView(label, linear);
        this.valueView = new TextView(this.context);
        this.valueView.setTextSize(16.0F);
        this.valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.valueView.setSingleLine(true);
        this.valueView.setTextColor(-10066330);
        linear = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linear.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Value text fills the gap between label and icon, ellipsized in the middle when too long.
        linear.addRule(RelativeLayout.RIGHT_OF, label.getId());
        linear.addRule(RelativeLayout.LEFT_OF, icon.getId());
        container.addView(this.valueView, linear);
        
        if (readOnly) {
            String code = "";
            String defaultVal = this.value;
            // Linear search for the preset code with no break, so with duplicate codes the last
            // matching name is shown; an unknown code shows empty text.
            for (int i = 0; i < areaCodes.size() ; i++) {
                if(areaCodes.get(i).equals(defaultVal)) {
                    code = areaNames.get(i);
                }
            }
            valueView.setText(code);
            icon.setVisibility(View.GONE);
            container.setClickable(false);
        } else {
            // Editable fields start by showing the first name, which is the entry getValue returns
            // by default when the offset is 1.
            if (areaNames != null && areaNames.size() > 0) {
                this.valueView.setText(areaNames.get(0));
            }
        }
    }
}
