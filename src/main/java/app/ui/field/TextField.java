/*
 * Base for single-line form inputs built around an InputWidget. The constructor configures the
 * widget for read-only or editable use and seeds it with the preset value and the JSON
 * placeholder. It then wires the editor-action and text-change listeners, picks a tip text by
 * concrete subclass, and picks a background depending on whether the field is a SecureInputField.
 * The field's value is whatever text the widget currently holds, so edits show up directly in
 * getValue and toJson.
 */
package app.ui.field;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.widgets.UPWidget;

import org.json.JSONObject;

import app.config.PayConfig;
import app.resource.DrawableFactory;
import app.style.LayoutSpec;
import app.support.JsonUtils;

public abstract class TextField extends BaseField {
    public OnChangeListener changeListener;
    public InputWidget inputView;

    public interface OnChangeListener {
        void onChange(InputWidget uwidgetnput, String onchanged);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onTextChanged(Editable changed) {
    }

    @Override
    public String getValue() {
        return this.inputView.getInputText();
    }

    @Override
    public boolean hasValue() {
        // Filled means non-null, non-empty text; whitespace alone counts as filled.
        return getValue() != null && getValue().length() != 0;
    }

    public TextField(Context context, int type, JSONObject fieldJson, String value, byte flag) {
        super(context, fieldJson, value);
        this.inputView = null;
        this.changeListener = null;
        DrawableFactory.getInstance(this.context);
        this.inputView = new InputWidget(this.getContext());
        // Read-only inputs drop their key listener and focusability so the keyboard cannot edit
        // them. They also hide a visible icon and refuse long clicks, which keeps the
        // text-selection menu away.
        if (readOnly) {
            this.inputView.editable = false;
            if (this.inputView.editText != null) {
                this.inputView.editText.setKeyListener(null);
                this.inputView.editText.setFocusable(false);
                if (this.inputView.iconView != null && this.inputView.iconView.getVisibility() == View.VISIBLE) {
                    this.inputView.iconView.setVisibility(View.GONE);
                }
            }
            
            if (this.inputView.editText != null) {
                this.inputView.editText.setLongClickable(false);
            }
        }
        
        // The preset value is set before the change watcher is attached, so seeding it does not
        // reach TextChangeWatcher.
        this.inputView.setInputText(this.value);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, LayoutSpec.rowHeight);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        this.contentLayout.addView(this.inputView, params);
        InputWidget edit = this.inputView;
        // The placeholder entry of the field JSON becomes the hint; a null result leaves the hint
        // unset.
        String hint = JsonUtils.getString(fieldJson, "placeholder");
        if (edit.editText != null && hint != null) {
            edit.editText.setHint(hint);
        }
        
        this.inputView.setFocusable(true);
        
        InputWidget inputEdit = this.inputView;
        DoneActionListener listener = new DoneActionListener(this);
        // Editor actions are hooked only for editable inputs.
        if (inputEdit.editText != null && inputEdit.editable) {
            inputEdit.editText.setOnEditorActionListener(listener);
        }
        
        InputWidget uwidgetInput = this.inputView;
        TextChangeWatcher watcher = new TextChangeWatcher(this);
        EditText edit2 = uwidgetInput.editText;
        if (edit2 != null) {
            edit2.addTextChangedListener(watcher);
        }
        // Icon drawable sized by LayoutSpec.iconSize, applied only when the factory returns one.
        Drawable background = DrawableFactory.getInstance(this.context).getDrawable(2000, -1, LayoutSpec.iconSize);
        InputWidget uwidgetInput2 = this.inputView;
        if (uwidgetInput2 == null) {
            throw null;
        }
        
        if (background != null) {
            uwidgetInput2.iconView.setBackgroundDrawable(background);
        }

        // Only the first matching subclass in this chain sets a tip; any other subclass gets none.
        if (this instanceof CardNumberField) {
            if (readOnly) {
                // Read-only card numbers show label and value together: label "Card" and value
                // "6222" give "Card 6222", and getValue then returns that combined text.
                this.inputView.setInputText(label + " " + this.value);
            } else {
                this.inputView.setTip(PayConfig.instance.cardNumberTip);
            }
        } else if (this instanceof ExpiryDateField) {
            this.inputView.setTip(PayConfig.instance.expiryDateTip);
        } else if (this instanceof ConfirmDialog) {
            this.inputView.setTip(PayConfig.instance.confirmDialogTip);
        } else if (this instanceof UPWidget) {
            this.inputView.setTip(PayConfig.instance.upWidgetTip);
        } else if (this instanceof CvnField) {
            this.inputView.setTip(PayConfig.instance.cvnTip);
        } else if (this instanceof PhoneNumberField) {
            this.inputView.setTip(PayConfig.instance.phoneNumberTip);
        } else if (this instanceof SmsCodeField) {
            this.inputView.setTip(PayConfig.instance.smsCodeTip);
        } else if (this instanceof IdNumberField) {
            this.inputView.setTip(PayConfig.instance.idNumberTip);
        } else if (this instanceof HolderNameField) {
            this.inputView.setTip(PayConfig.instance.holderNameTip);
        } else if (this instanceof DollFailDialog) {
            this.inputView.setTip(PayConfig.instance.dollFailDialogTip);
        } else if (this instanceof EmailField) {
            this.inputView.setTip(PayConfig.instance.emailTip);
        } else if (this instanceof PinField) {
            this.inputView.setTip(PayConfig.instance.pinTip);
        }

        // Secure inputs get a different background drawable from all other inputs.
        if (this instanceof SecureInputField) {
            this.inputView.setBackgroundDrawable(DrawableFactory.getInstance(this.context)
                            .getDrawable(1011, -1, -1));
        } else {
            this.inputView.setBackgroundDrawable(DrawableFactory.getInstance(this.context)
                            .getDrawable(1013, -1, -1));
        }
    }

    /**
     * Convenience form that passes a zero flag.
     */
    public TextField(Context context, int type, JSONObject fieldJson, String value) {
        this(context, type, fieldJson, value, (byte) 0);
    }
}
