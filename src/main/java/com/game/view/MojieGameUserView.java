package com.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Place of the player now at the machine in the fishing room layout (open_fire_layout). The room
 * only looks it up; it keeps no parts of its own.
 */
public class MojieGameUserView extends FrameLayout {

    public MojieGameUserView(Context context) {
        super(context);
    }

    public MojieGameUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
