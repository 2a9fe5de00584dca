/*
 * Shows the user's mail as a paged list and opens one mail's details in a dialog. getRequestApi
 * builds each page request from the user id and the base class's mPage, and resultLoadData hands
 * the returned mail list to setList. initData starts the first load and then wires the item click.
 * A click fetches the details for that row's mail_id; on success the list is reloaded and a
 * PlaceholderEvent is posted before the dialog appears.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;

import com.example.bean.EmailDetailBean;
import com.example.bean.HomeEmailData;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.ui.adapter.eamil.HomeEmailAdapter;
import com.gz.goldcoin.ui.dialog.EmailDetailDialog;

import java.util.ArrayList;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.util.helper.UiHelper;
import app.event2.PlaceholderEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class HomeEmailFragment extends BaseListFragment<HomeEmailData, HomeEmailData.HomeEmailList> {

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public Call<JsonResult<HomeEmailData>> getRequestApi() {

        HttpBody httpBody = getRequestBody();

        httpBody.add("user_id", UserManager.getInstance().getUserId());

        // mPage comes from BaseListFragment and is only read here, sent as a string.
        httpBody.add("page", "" + mPage);

        return ApiUtil.getTtlApi().getEmailList(httpBody.toJson());
    }

    @Override
    public void resultLoadData(HomeEmailData data) {

        setList(data.getMailList());
    }

    @Override
    public AdapterListeners<HomeEmailData.HomeEmailList> initAdapter() {

        return new HomeEmailAdapter(mRecyclerView, new ArrayList<>());
    }

    @Override
    public void initData() {

        requestListData(true);

        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The detail request starts from a fresh body from HttpBody.getBody rather than
                // getRequestBody, and UiHelper adds the user id to it under the key user_id.
                HttpBody httpBody = HttpBody.getBody();
                UiHelper.addUserIdTo(httpBody,"user_id");

                httpBody.add("mail_id", mAdapter.getItem(position).getMail_id());

                ApiUtil.getTtlApi().getEmailDetails(httpBody.toJson()).enqueue(new MyRetrofitCallback<EmailDetailBean.EmailDetailData>() {
                    @Override
                    public void onFailure(String msg, String code) {
                        // The server message is appended to the fixed prefix; on failure there is
                        // no reload, no event and no dialog.
                        showToast("\u83b7\u53d6\u90ae\u7bb1\u8be6\u60c5\u5931\u8d25\uff1a" + msg);
                    }

                    @Override
                    public void onSuccess(EmailDetailBean.EmailDetailData data, String msg) {

                        // The reload and the event come before the dialog is shown, so they run
                        // whether or not the user ever closes it; false is passed straight to the
                        // base class's refreshData.
                        refreshData(false);
                        EventBus.getDefault().post(new PlaceholderEvent());

                        new EmailDetailDialog(getContext(), data).show();
                    }
                });
            }
        });
    }
}
