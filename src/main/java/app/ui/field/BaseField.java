/*
 * Base for form fields that serialise themselves as one JSON member.
 */
package app.ui.field;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseField extends FormField implements FormField.FormFieldValue {
    public BaseField(Context context, JSONObject fieldJson, String value) {
        super(context, fieldJson, value);
    }

    /**
     * Yields a fragment such as "pan":"1234" from paramName and getValue, inserted verbatim; if
     * either is null, the result is an empty string.
     */
    public String toJson() {
        StringBuffer buf = new StringBuffer();
        if (paramName != null && getValue() != null) {
            buf.append("\"");
            buf.append(paramName);
            buf.append("\":");
            buf.append("\"");
            buf.append(getValue());
            buf.append("\"");
        }
        return buf.toString();
    }
}
