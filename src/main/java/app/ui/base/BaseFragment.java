/*
 * Base fragment that hands its view and options menu to a presenter of type T, created by
 * reflection from presenterClass() through a no-argument constructor. The lifecycle drives the
 * presenter in a fixed order. onCreate builds it and registers the fragment with CallbackHub,
 * onCreateView asks it to create and return its content view, and onViewCreated runs its initViews
 * and then the onViewReady hook. onDestroy unregisters the fragment and drops the presenter. Two
 * helpers post the current user id to the API and show either a dialog or a toast with the reply.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.http.bean.BaoJiGifBean;
import com.example.http.bean.EveryDayGifBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;

import app.event.hub.CallbackHub;
import app.ui.dialog2.BaoJiDialog;
import app.ui.dialog2.GiftBagDialog;
import app.util.AppUtils;
import app.base.view.BasePresenter;
import app.ui.util.ToastUtil;
import app.user.UserManager;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    public T presenter;
    public abstract Class<T> presenterClass();

    //获取包机列表并显示弹窗
    public void showBaojiDialog(){
        // The request carries the current user id plus fixed type and is_baoji values, and
        // onSuccess casts the reply to BaoJiGifBean.
        HttpBody body2= HttpBody.getBody();
        body2.add("user_id", UserManager.getInstance().getUserId());
        body2.add("type","1");
        body2.add("is_baoji","4");

        ApiUtil.getTtlApi().getRecharge_BaojiList(body2.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onSuccess(Object result, String noticeForMessage) {
                // The reply can arrive after the fragment has detached, when getActivity() is null
                // and no dialog can be attached, so it returns early.
                if (getActivity() == null) return;
                BaoJiGifBean bean = (BaoJiGifBean) result;

                // The dialog opens only when the list has exactly two entries and the first has a
                // non-null money value; any other shape, including an empty list, shows a toast
                // instead.
                if (bean.getRechargeList().size() == 2&& bean.getRechargeList().get(0).getList_money() != null){
                    BaoJiDialog gifDialog = new BaoJiDialog(getActivity(), bean, "\u4efb\u73a9\u5305\u673a","");
                    gifDialog.show();
                }else {
                    ToastUtil.show(getActivity(),"包机列表不存在");
                }
            }
            @Override
            public void onFailure(String msg, String code) {
                ToastUtil.show(getActivity(),msg);
            }
        });
    }


    //获取每日礼包并显示弹窗
    public void showEveryDayGiftDialog(){
        // This follows the same flow as showBaojiDialog, but the body holds only user_id, and the
        // reply is cast to EveryDayGifBean and opened in a GiftBagDialog without any check of its
        // contents.
        ApiUtil.getTtlApi().getEveryDayGift(HttpBody.getBody().add("user_id", UserManager.getInstance().getUserId())
                .toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onSuccess(Object result, String noticeForMessage) {
                if (getActivity() == null) return;
                EveryDayGifBean bean = (EveryDayGifBean) result;

                GiftBagDialog gifDialog = new GiftBagDialog(getActivity(), bean,"\u6bcf\u65e5\u793c\u5305","");
                gifDialog.show();
            }

            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(getActivity(), msg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // newInstance needs T to have an accessible no-argument constructor. If it throws, the
            // stack trace is printed, presenter stays null and the CallbackHub registration below
            // is skipped.
            presenter = presenterClass().newInstance();
            CallbackHub.INSTANCE.addObserver(this);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // A menu id of 0 means the presenter has no options menu, so nothing is inflated.
        if (presenter.getOptionsMenuId() != 0) menuInflater.inflate(presenter.getOptionsMenuId(), menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter builds the view itself; the superclass result is discarded, and the
        // fragment shows whatever getContentView returns.
        presenter.createView(inflater, container, savedInstanceState);
        return presenter.getContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackHub.INSTANCE.removeObserver(this);
        // Clearing the presenter after unregistering releases it and its views;
        // onViewStateRestored recreates it if the fragment's view comes back while it is null.
        this.presenter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initViews();
        // Subclasses get onViewReady only after presenter.initViews() has run.
        onViewReady();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // It is rebuilt only when missing, so an existing presenter keeps its state; unlike
        // onCreate, this path does not register with CallbackHub.
        if (presenter == null) {
            try {
                presenter = presenterClass().newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty by default, so subclasses that need no extra setup can leave it alone.
     */
    public void onViewReady() {
    }

}
