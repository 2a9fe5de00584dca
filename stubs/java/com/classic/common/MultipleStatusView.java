// Stand-in for MultipleStatusView (com.classic.common:multiple-status-view, published on JCenter only, not served by
// Maven Central): a RelativeLayout whose children from the layout are the content. showLoading / showEmpty / showError /
// showNoNetwork hide them and show one status text (a tap on the error and no-network texts calls the retry listener);
// showContent brings them back.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0, STATUS_LOADING = 1, STATUS_EMPTY = 2, STATUS_ERROR = 3, STATUS_NO_NETWORK = 4;

    private TextView statusText;
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT, null, false);
    }

    public void showLoading() {
        show(STATUS_LOADING, "加载中...", false);
    }

    public void showEmpty() {
        show(STATUS_EMPTY, "暂无数据", false);
    }

    public void showError() {
        show(STATUS_ERROR, "加载失败，点击重试", true);
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK, "网络异常，点击重试", true);
    }

    private void show(int status, String text, boolean retry) {
        viewStatus = status;
        if (statusText == null) {
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusText) {
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
            }
        }
        statusText.setVisibility(status == STATUS_CONTENT ? GONE : VISIBLE);
        statusText.setText(text);
        statusText.setOnClickListener(retry ? onRetryClickListener : null);
    }
}
