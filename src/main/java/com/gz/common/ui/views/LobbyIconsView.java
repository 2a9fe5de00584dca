package com.gz.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gz.common.R;

import app.config.AppState;
import app.ui.dialog2.LuckyTreeDialog;

/**
 * The lobby's activity entrances (layout id include_icon): the lucky tree entrance luckyTreeFl
 * and its red point luckyTreeRedPoint.
 */
public class LobbyIconsView extends FrameLayout {

    public LobbyIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        View luckyTree = findViewById(R.id.luckyTreeFl);
        if (luckyTree != null) {
            luckyTree.setVisibility(AppState.isLuckyTreeOpen() ? View.VISIBLE : View.GONE);
            luckyTree.setOnClickListener(v -> new LuckyTreeDialog(getContext()).show());
        }
        refreshLuckyTree();
    }

    /** The red point shows while the lucky tree has spins left. */
    public void refreshLuckyTree() {
        View redPoint = findViewById(R.id.luckyTreeRedPoint);
        if (redPoint != null) {
            redPoint.setVisibility(AppState.hasSpinTimes() ? View.VISIBLE : View.GONE);
        }
    }
}
