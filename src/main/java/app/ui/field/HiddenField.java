/*
 * Form field that is never shown: it is laid out as GONE, reports itself as required and filled,
 * and submits the value it was constructed with unchanged.
 */
package app.ui.field;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public final class HiddenField extends BaseField {

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean hasValue() {
        return true;
    }

    @Override
    public String getValue() {
        return value;
    }

    public HiddenField(Context context, JSONObject fieldJson, String value) {
        super(context, fieldJson, value);
        setVisibility(View.GONE);
    }
}
