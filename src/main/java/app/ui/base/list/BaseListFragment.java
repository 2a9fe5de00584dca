/*
 * Generic pull-to-refresh list screen, where Bean is the response type and Item is the row type. A
 * subclass supplies the Retrofit call, the adapter and resultLoadData, which can pass a page of
 * items to setList. refreshData resets to page 0 and calls requestListData, which enqueues the
 * call. A success goes to resultLoadData, then to setList, which replaces or appends rows and
 * decides whether more pages exist; a failure goes to showError. The flags isRefresh and
 * loadingMore keep refresh and load-more from overlapping, and a request sequence number drops
 * responses that a newer request has superseded.
 */
package app.ui.base.list;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AdapterListeners;

import com.classic.common.MultipleStatusView;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;

public abstract class BaseListFragment<Bean, Item> extends BaseFragment {
    public MultipleStatusView mLayoutStatusView;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public AdapterListeners<Item> mAdapter;
    public boolean isSuccessLoadedData = false;
    public boolean isRefresh = false; //是否正在刷新
    public boolean loadingMore = false;
    public boolean isShowEmpty = true; //当有顶部view和底部view时 不能显示emptyView

    /**
     * Zero means the first page: refreshData resets it, setList increments it after each non-empty
     * page, and setMoreData replaces the rows instead of appending while it is zero.
     */
    public int mPage = 0; //加载的页码
    /**
     * Example: with mSize 20, a page of 12 items ends paging. With 0, no page counts as short, so
     * only an empty page ends it.
     */
    public int mSize = 0;    //只有当请求的单页数据条数size大于0时 才会有判断是否有更多数据的作用

    public LinearLayout ll_base_view;
    /**
     * 是否正在单页加载  true 只进行刷新操作 false 可进行上拉加载
     */
    public boolean isLoadSinglePage = false;

    /**
     * 当前请求序号，只处理最近一次请求的返回
     */
    private int mRequestSeq = 0;

    /**
     * Both addRequestBody overloads write into this one instance, which getRequestBody returns for
     * building the call.
     */
    public HttpBody mHttpBody = HttpBody.getBody();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh_list;
    }

    public HttpBody getRequestBody() {
        return mHttpBody;
    }

    /**
     * 添加请求参数
     *
     * @return
     */
    public HttpBody addRequestBody(String key, String value) {
        return mHttpBody.add(key,value);
    }

    public HttpBody addRequestBody(HttpBody body) {
        // Copies every key of the given body into the shared body.
        Set<String> keys = body.keySet();
        for (String key : keys) {
            mHttpBody.add(key, body.get(key));
        }
        return mHttpBody;
    }

    @Override
    public void initView() {
        // These ids come from fragment_base_refresh_list, so a subclass that overrides getLayoutId
        // needs a layout with the same ids.
        mLayoutStatusView = mView.findViewById(R.id.multipleStatusView);
        mRefreshLayout = mView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ll_base_view = mView.findViewById(R.id.ll_base_view);
        mAdapter = initAdapter();
        if (isLoadMore()) {
            mAdapter.setOnLoadMoreListener(new AdapterListeners.PageLoadListener() {
                @Override
                public void onLoadMore() {
                    // Ignores scroll-triggered loads while a page or a refresh is in flight, so
                    // the same page is not requested twice; mPage is not reset, so the next page
                    // is fetched.
                    if (loadingMore || isRefresh) return;
                    loadingMore = true;
                    requestListData(false);
                }

                @Override
                public void onRetry() {
                    // Retrying after a failed page restarts from page 0, without the full-screen
                    // loading view.
                    refreshData(false);
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onClickItemView(view.getId(), position);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //设置下拉刷新监听
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshData(true);
                }
            });
        }
    }

    /**
     * 当有顶部添加view  或者底部添加view  或者recycler有添加head view或footer view的情况下不能显示空view
     *
     * @return
     */
    public boolean isShowEmpty() {
        return isShowEmpty;
    }

    public void setIsShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
    }

    /**
     * 移除顶部的View,将ll_base_view的第一个View删除。此时的第一个View只能存在顶部View，防止误删主View
     */
    public void removeTopView() {
        // The guard leaves the last child in place, since the main list view is the bottom-most
        // child once top views are inserted at index 0.
        if (ll_base_view.getChildCount() > 1)
            ll_base_view.removeViewAt(0);
    }

    /**
     * 主要是加载listView上面的子View
     *
     * @param v
     */
    public void addTopView(View v) {
        // Once cleared here or in the other add methods, the flag is set again only through
        // setIsShowEmpty.
        isShowEmpty = false; //当有顶部view和底部view时 不能显示emptyView
        ll_base_view.addView(v, 0);
    }

    /**
     * 主要是加载listView下面的子View
     *
     * @param v
     */
    public void addBottomView(View v) {
        isShowEmpty = false; //当有顶部view和底部view时 不能显示emptyView
        ll_base_view.addView(v);
    }

    /**
     * 当前recyclerView添加一个头部view
     * @param v
     */
    public void addHeaderView(View v) {
        isShowEmpty = false; //当有顶部view和底部view时 不能显示emptyView
        mAdapter.addHeaderView(v);
    }

    /**
     * 当前recyclerView添加一个底部view
     * @param v
     */
    public void addFooterView(View v) {
        isShowEmpty = false; //当有顶部view和底部view时 不能显示emptyView
        mAdapter.addFooterView(v);
    }

    /**
     * 添加一个fragment
     * @param layoutID
     * @param fragment
     */
    @Override
    public void addFragment(int layoutID, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //1 表示添加操作
        ft.add(layoutID, fragment);
        ft.commit();
    }
    @Override
    public void initListener() {
        mLayoutStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error or empty view shows the full loading view, unlike the
                // adapter's retry.
                refreshData(true);
            }
        });
    }

    /**
     * 初始化刷新的关键请求
     */
    public abstract Call<JsonResult<Bean>> getRequestApi();

    /**
     * 初始化adapter
     */
    public abstract AdapterListeners<Item> initAdapter();

    /**
     * 子Item的点击事件
     *
     * @param position
     */
    public void onClickItemView(int id, int position) {

    }


    /**
     * 是否分页加载
     *
     * @return
     */
    public abstract boolean isLoadMore();


    /**
     * 处理加载后的数据
     *
     * @param data 返回的Bean类
     */
    public abstract void resultLoadData(Bean data);


    /**
     * 列表刷新数据
     *
     * @param showLoadingDialog 是否显示加载中的视图
     */
    public void refreshData(boolean showLoadingDialog) {
        // A second pull while a refresh is in flight is ignored; the flag is cleared on success,
        // on failure or when there is no call.
        if (isRefresh) return;
        isRefresh = true;
        // Resetting the page makes setMoreData replace the rows, and cancels any load-more state
        // so its footer is reset.
        mPage = 0;
        loadingMore = false;
        mAdapter.showLoadComplete();
        requestListData(showLoadingDialog);
    }


    /**
     * 列表加载请求
     *
     * @param showLoadingDialog 是否显示加载中的视图
     */
    public void requestListData(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            //显示加载中的视图
            mLayoutStatusView.showLoading();
        }
        Log.i("BaseListFragment", "requestListData");
        // Example: a load-more request gets seq 1, then a pull refresh sends seq 2; when response
        // 1 arrives, 1 differs from 2 and it is dropped, so its page is not appended to the
        // refreshed list.
        final int seq = ++mRequestSeq;
        Call<JsonResult<Bean>> call = getRequestApi();
        // A null call means there is nothing to fetch: flags are cleared and content is shown
        // without touching the rows.
        if (call == null) {
            isRefresh = false;
            isSuccessLoadedData = true;
            mLayoutStatusView.showContent();
            loadingMore = false;
            mAdapter.showLoadComplete();
            return;
        }
        call.enqueue(new MyRetrofitCallback<Bean>() {
            @Override
            public void onSuccess(Bean data, String message) {
                // Stale responses return before touching any flag, because the newer request now
                // owns them.
                if (seq != mRequestSeq) return;
                isRefresh = false;
                isSuccessLoadedData = true;
                resultLoadData(data);
                //如果是请求单页数据，则当前的list只是为了刷新，没必要走上拉逻辑了，直接关闭上拉
                if (isLoadSinglePage) {
                    mAdapter.isLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (seq != mRequestSeq) return;
                isRefresh = false;
                showToast(msg);
                // The error code arrives as a string and is parsed to choose between the
                // no-network and error views.
                showError(msg, Integer.parseInt(code));
            }
        });

    }


    /**
     * 列表刷新加载数据通用方法
     *
     * @param pageData
     */
    public void setList(List<Item> pageData) {
        // Hides the status loading view and ends any pull-refresh animation before the rows
        // change.
        dismissLoading();
        if (pageData == null || pageData.isEmpty()) {
            // An empty first page clears the rows and shows the empty view if allowed; an empty
            // later page keeps the existing rows. Either way, loading more stops.
            if (mPage == 0) {
                mAdapter.setDataLists(new ArrayList<Item>());
                if (isShowEmpty()) {
                    mLayoutStatusView.showEmpty();
                }
            }
            showNoMoreData();
        } else {
            setMoreData(pageData);
            // Example with mSize 20: page 0 returns 20 items, which are set, and mPage becomes 1
            // with more allowed; page 1 returns 7, which are appended, mPage becomes 2, and since
            // 7 < 20 loading more is closed.
            mPage++;
            if (isLoadMore()) {
                if (pageData.size() < mSize) showNoMoreData();
            } else {
                // A non-paged list receives everything in one response, so the load-more footer is
                // closed after every load.
                showNoMoreData();
            }
        }
    }

    /**
     * 列表加载更多数据
     *
     * @param pageData
     */
    public void setMoreData(List<Item> pageData) {
        mLayoutStatusView.showContent();
        loadingMore = false;
        mAdapter.showLoadComplete();
        if (isLoadMore()) {
            // setList increments mPage only after this call, so here it still holds the index of
            // the page being applied.
            if (mPage == 0)
                mAdapter.setDataLists(pageData);
            else
                mAdapter.addAll(pageData);
        } else {
            mAdapter.setDataLists(pageData);
        }
    }


    /**
     * 请求数据失败显示异常
     */
    public void showError(String message, int errCode) {
        dismissLoading();
        showToast(message);
        // Puts the adapter footer in its error state, which leads to onRetry when paging is on.
        mAdapter.showLoadError();
        // Code 1004 selects the no-network view; any other code shows the general error view.
        if (errCode == 1004) {
            //显示无网络视图
            mLayoutStatusView.showNoNetwork();
        } else {
            //显示错误视图
            mLayoutStatusView.showError();
        }

    }

    /**
     * 不显示更多数据
     */
    public void showNoMoreData() {
        loadingMore = false;
        // Turns off further onLoadMore callbacks from the adapter and resets the footer.
        mAdapter.isLoadMore(false);
        mAdapter.showLoadComplete();
    }


    public void dismissLoading() {
        mLayoutStatusView.showContent();
        // The null check lets this run even when the refresh layout was not found in the inflated
        // layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }
}
