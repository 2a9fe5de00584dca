// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served by
// Maven Central; the served 2.x kernel links against android.support.v4): the calls the app makes.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();
}
