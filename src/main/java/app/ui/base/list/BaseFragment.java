/*
 * Base fragment that inflates a layout chosen by the subclass, binds its views with ButterKnife
 * and can register itself on the default EventBus. In onActivityCreated it runs the subclass hooks
 * in a fixed order: initView, then initData (either at once or deferred by lazy loading), then
 * initListener. Lazy loading uses three flags: the view is ready, the fragment is visible, and
 * data has loaded. prepareFetchData runs initData only once, when both of the first two are true.
 * onDestroyView unregisters and unbinds, and helpers show a loading dialog, toasts and child
 * fragments.
 */
package app.ui.base.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AppUtils;

import androidx.fragment.app.FragmentTransaction;

import app.ui.dialog2.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {
    public View mView = null;

    public Unbinder unbinder;

    /**
     * 加载Dialog
     */
    public LoadingDialog xLoadingDialog;

    /**
     * 是否初始化完成
     */
    public boolean isViewInitiated;
    /**
     * 是否对用户可见
     */
    public boolean isVisibleToUser;
    /**
     * 是否加载完成
     */
    public boolean isDataInitiated;


    @Nullable
    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //判断是否注册EventBus
        if (getLayoutId() > 0) {
            if (isRegisterEventBus()) {
                EventBus.getDefault().register(this);
            }
            // The parent is null by default, so the root's layout params are not resolved against
            // a parent. attachToRoot is false because the fragment manager attaches the returned
            // view itself.
            mView = inflater.inflate(getLayoutId(), getViewParent(), false);
            unbinder = ButterKnife.bind(this, mView);//绑定布局
            return mView;
        }
        // A layout id of zero or less skips registration and binding, leaving mView null and
        // unbinder unset.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * activity创建完成
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so that views are already looked up when initData or the lazy load
        // fills them.
        initView();
        if (isLazyLoad()) {
            // The flag is set before prepareFetchData, so data loads here only if
            // setUserVisibleHint(true) has already arrived; otherwise that later call triggers the
            // load.
            isViewInitiated = true;
            prepareFetchData();
        } else {
            initData();
        }
        initListener();
    }


    /**
     * view被销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so the fragment stops getting events once its
        // views are gone.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * fragment被销毁
     */
    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取父控件
     *
     * @return
     */
    public ViewGroup getViewParent() {
        return null;
    }

    /**
     * 是否懒加载
     *
     * @return
     */
    public Boolean isLazyLoad() {
        return false;
    }

    /**
     * 布局资源Id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 是否需要EventBus注册
     *
     * @return
     */
    public abstract boolean isRegisterEventBus();


    /**
     * 初始化View
     */
    public abstract void initView();


    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 初始化Listener
     */
    public abstract void initListener();


    /**
     * 用于懒加载时获取数据
     */
    public void prepareFetchData() {
        // Example: a pager calls setUserVisibleHint(true) before the view exists, so nothing
        // loads; onActivityCreated then sets isViewInitiated and calls again, and initData runs;
        // later visibility changes do nothing because isDataInitiated is now true.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            initData();
            isDataInitiated = true;
        }
    }

    /**
     * 重写这个方法获取显示在屏幕和隐藏在屏幕上的事件
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isLazyLoad()) {
            prepareFetchData();
        }
    }


    public void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so dissmissLoading can only
        // dismiss the most recent one.
        xLoadingDialog = new LoadingDialog(getActivity());
        xLoadingDialog.show();
    }

    public void dissmissLoading() {
        if (xLoadingDialog != null) {
            xLoadingDialog.dismiss();
            xLoadingDialog = null;
        }
    }

    /**
     * 在UI线程显示Toast
     *
     * @param msg
     */
    public void showToast(final String msg) {
        // Runs only while an activity is attached and not destroyed; runOnUiThread lets network
        // callbacks call this from other threads.
        if (getActivity() != null)
            if (!getActivity().isDestroyed())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(getActivity(), msg);
                    }
                });
    }

    /**
     * 添加一个fragment
     *
     * @param layoutID
     * @param fragment
     */
    public void addFragment(int layoutID, Fragment fragment) {
        // The child manager ties the added fragment to this fragment's own lifecycle and view
        // hierarchy; commit runs the add asynchronously.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //1 表示添加操作
        ft.add(layoutID, fragment);
        ft.commit();
    }

}
