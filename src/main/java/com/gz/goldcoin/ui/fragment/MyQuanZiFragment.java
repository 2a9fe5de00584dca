/*
 * Shows the current user's circle posts and a header with their avatar, frame, name, level, post
 * count and like count. getMyQuanZi requests page 0, 1, 2 and so on, one after another, appending
 * to dataLists until an empty page returns. Only then does it hand the list to the adapter and
 * fill the header from that last response. Pull-to-refresh and delete events reset mPage and start
 * a fresh list, and any older chain sees that its list is stale and stops. EventBus registration
 * is on, so QuanZiEvent delete events reach onGetMessage.
 */
package com.gz.goldcoin.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.EmptyBean;
import com.example.bean.FindQuanZiBean;
import com.example.event.QuanZiEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.task.MyQuanZiItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.config.EventType;
import app.config.LogUtil;
import app.ui.base.list.BaseFragment;
import app.user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuanZiFragment extends BaseFragment {

    public MyQuanZiItemAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Index of the page the running chain will fetch next; it is reset to 0 whenever a new chain
     * starts.
     */
    public int mPage = 0;
    public int mCircleId = 1;
    /**
     * Holds the posts of the running chain. It is replaced rather than cleared, and its identity
     * tells chains apart.
     */
    public List<FindQuanZiBean.QuanZiItem> dataLists = new ArrayList<>();
    /**
     * Latest response; the header reads the user info and counts from it.
     */
    public FindQuanZiBean mMyModel = null;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_wode_quanzi_view;
    }

    @Override
    public void initView() {
        // The back button finishes the host Activity.
        mView.findViewById(R.id.back_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new MyQuanZiItemAdapter(mRecyclerView, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);


        SmartRefreshLayout refreshLayout = mView.findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                dataLists = new ArrayList<>();
                getMyQuanZi(0);
                SmartRefreshLayout layout = (SmartRefreshLayout) refreshLayout;
                // Refresh is marked finished at once, before the page chain completes.
                layout.finishRefresh();
            }
        });
        // The first load starts here; initData does nothing.
        getMyQuanZi(0);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

    }

    public void refreshUi() {
        // No response yet means nothing to show in the header.
        if (mMyModel == null)
            return;

        NetWorkImageView mHeadImage = (NetWorkImageView) mView.findViewById(R.id.iv_avatar);
        NetWorkImageView mFrameImage = mView.findViewById(R.id.iv_headframe);
        TextView mVipLevel = mView.findViewById(R.id.tv_vip);
        TextView mName = mView.findViewById(R.id.tv_name);
        TextView mPostView = mView.findViewById(R.id.tv_fabu);
        TextView mZanView = mView.findViewById(R.id.tv_zan);

        mHeadImage.setImageURI(mMyModel.getCreatedUserInfo().getUserImg());
        mFrameImage.setImageURI(mMyModel.getCreatedUserInfo().getMemberLevelLogo());
        mName.setText(mMyModel.getCreatedUserInfo().getUserNickname());
        mPostView.setText(mMyModel.getPostNum());
        mVipLevel.setText(mMyModel.getCreatedUserInfo().getMemberLevelName());
        mZanView.setText(mMyModel.getGetThumbsNum());

    }

    /**
     * Requests one page of posts created by the current user and, on success, either continues
     * with the next page or finishes the chain. A failure shows a toast and ends the chain, so the
     * list and header keep their previous state.
     */
    public void getMyQuanZi(int page) {
        HttpBody body = new HttpBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("created_by", UserManager.getInstance().getUserId());
        body.add("page", page + "");
        // Captures the list this chain appends to, so later responses can tell whether a refresh
        // or delete has replaced it.
        final List<FindQuanZiBean.QuanZiItem> chainList = dataLists;
        ApiUtil.getTtlApi().findQuanZi(body.toJson()).enqueue(new MyRetrofitCallback<FindQuanZiBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(FindQuanZiBean result, String msg) {
                // A stale chain drops its result, so two chains never append to the same list.
                if (chainList != dataLists)
                    return;
                Log.d("postList", new StringBuilder("onSuccess: ").append(result.getPostList().size()).toString());

                // An empty page ends the chain. Example: if pages 0 and 1 have posts and page 2 is
                // empty, three requests are made and the adapter gets the posts from both pages.
                if (result.getPostList().size() == 0) {
                    mMyModel = result;
                    // The adapter shares this list object; refresh and delete start a new list
                    // instead of clearing it.
                    mAdapter.dataLists = dataLists;
                    mAdapter.notifyDataSetChanged();
                    refreshUi();
                } else {
                    mMyModel = result;
                    dataLists.addAll(result.getPostList());
                    // ++mPage raises the field before sending, so the next request asks for the
                    // following page.
                    getMyQuanZi(++mPage);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(QuanZiEvent event) {
        // Only the delete status is handled; other event statuses are ignored.
        if (event.getStatus() == EventType.QuanZI_Delete.getIndex()) {
            deleteQuanZi(event.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo("LogUtil", "HomeTaskFragment onStart");

    }

    //删除
    public void deleteQuanZi(int id) {
        HttpBody body = new HttpBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("community_id", id + "");
        ApiUtil.getTtlApi().deleteQuanZi(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(EmptyBean result, String msg) {
                // After a delete, the whole list reloads from page 0 on a new list, which also
                // stops any chain still running.
                mPage = 0;
                dataLists = new ArrayList<>();
                getMyQuanZi(0);
                showToast(msg);
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
