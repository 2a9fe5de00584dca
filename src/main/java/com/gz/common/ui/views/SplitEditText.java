package com.gz.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a short numeric code (the teen-mode password). The listener hears every change.
 */
public class SplitEditText extends AppCompatEditText {

  public OnTextInputListener onTextInputListener;

  public SplitEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnTextInputListener(OnTextInputListener listener) {
    onTextInputListener = listener;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Called from the TextView constructor too, before the listener can be set.
    if (onTextInputListener != null) {
      onTextInputListener.onTextInputChanged(text.toString(), text.length());
    }
  }

  public interface OnTextInputListener {
    default void onTextInputChanged(String text, int length) {
    }
  }
}
