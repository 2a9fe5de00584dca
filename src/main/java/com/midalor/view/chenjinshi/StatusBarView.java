/*
 * A plain View placed from layout XML with no behaviour of its own.
 */
package com.midalor.view.chenjinshi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
