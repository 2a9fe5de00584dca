package com.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The player now at the machine: an avatar (plain, or inside a privilege frame), the grade icon
 * and the nickname. The room fills the parts itself; fallbackNickname and fallbackAvatar keep the
 * room's own values for players shown anonymously.
 */
public class JumpDollGameUserView extends LinearLayout {

    public ImageView avatarView;
    public ImageView privilegeFrameView;
    public ImageView privilegeAvatarView;
    public ImageView gradeIconView;
    public TextView nicknameView;
    public String fallbackNickname;
    public String fallbackAvatar;

    public JumpDollGameUserView(Context context) {
        this(context, null);
    }

    public JumpDollGameUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        FrameLayout avatarFrame = new FrameLayout(context);
        avatarView = new ImageView(context);
        privilegeFrameView = new ImageView(context);
        privilegeAvatarView = new ImageView(context);
        // The avatar inside a privilege frame is inset so the frame stays visible around it.
        privilegeAvatarView.setPadding(size / 6, size / 6, size / 6, size / 6);
        avatarFrame.addView(avatarView, new FrameLayout.LayoutParams(size, size));
        avatarFrame.addView(privilegeAvatarView, new FrameLayout.LayoutParams(size, size));
        avatarFrame.addView(privilegeFrameView, new FrameLayout.LayoutParams(size, size));
        addView(avatarFrame);
        gradeIconView = new ImageView(context);
        addView(gradeIconView, new LayoutParams(size / 2, size / 2));
        nicknameView = new TextView(context);
        addView(nicknameView);
    }
}
