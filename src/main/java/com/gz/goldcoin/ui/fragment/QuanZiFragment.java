/*
 * Shows a horizontal row of circle tabs, a paged list of posts for the selected circle, a banner
 * row, and buttons that open the user's own circle screen and the publish screen. Loading is a
 * chain: initView calls getCommunityCircle, and its reply picks the first circle and asks
 * getCommunityCircleItem for page 0. Later pages come from the endless scroll listener, and tab
 * clicks reset the paging. mCircleId, mPage and dataLists are shared by the tab handler, the
 * scroll listener and the list callback. Post actions (forbid, report, like, unlike) arrive as
 * QuanZiEvent messages and go to the server before the adapter is updated.
 */
package com.gz.goldcoin.ui.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.EmptyBean;
import com.example.bean.QuanZiBean;
import com.example.bean.QuanZiForbidBean;
import com.example.bean.QuanZiLikeBean;
import com.example.bean.QuanZiReportBean;
import com.example.bean.QuanZiTitleBean;
import com.example.event.QuanZiEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.MyQuanZiActivity;
import com.gz.goldcoin.ui.activity.PublishQuanZiActivity;
import com.gz.goldcoin.ui.adapter.banner.BannerActivityAapter;
import com.gz.goldcoin.ui.adapter.task.QaqQesTabAdapter;
import com.gz.goldcoin.ui.adapter.task.QuanZiItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.config.EventType;
import app.config.LogUtil;
import app.ui.widgets.EndlessScrollListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//圈子页面
public class QuanZiFragment extends BaseFragment {

    /**
     * Index of the next page to request. Tab changes reset it to 0, and it grows only after a
     * non-empty reply for the selected circle, so an empty page leaves it unchanged and the next
     * scroll asks for that same page again.
     */
    public int mPage = 0;
    public RecyclerView mRecyclerView;
    public QuanZiItemAdapter mAdapter;
    /**
     * Id of the selected circle. It stays 1 until the title reply replaces it with the first
     * circle's id, and every list reply is checked against it.
     */
    public int mCircleId = 1;
    public RecyclerView rlv_activity0;
    /**
     * On each successful load this list is handed to the adapter, so from then on the adapter
     * shows this same object and clearing it empties the view.
     */
    public List<QuanZiBean.QuanZiItem> dataLists = new ArrayList<>();
    /**
     * Stays null until getCommunityCircle succeeds, and the tab click handler reads it.
     */
    public QuanZiTitleBean mTitleModel = null;//头部菜单
    public RecyclerView titleRlv;
    public QaqQesTabAdapter titleTabAdapter;

    //屏蔽该帖子
    public void forbidQuanZi(final int id) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("community_id", id + "");
        // Forbid, report, like and unlike all send the same body: the current user id plus the
        // post id as a string.
        ApiUtil.getTtlApi().forbidQuanZi(httpBody.toJson()).enqueue(new MyRetrofitCallback<QuanZiForbidBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
            @Override
            public void onSuccess(QuanZiForbidBean bean, String msg){
                showToast(msg);
                // The post is hidden locally only after the server accepts the request. On failure
                // it stays visible and only the message is shown.
                mAdapter.hideItem(id);
            }
        });
    }
    //举报该帖子
    public void reportQuanZi(final int id) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("community_id", id + "");
        ApiUtil.getTtlApi().reportQuanZi(httpBody.toJson()).enqueue(new MyRetrofitCallback<QuanZiReportBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
            @Override
            public void onSuccess(QuanZiReportBean bean, String msg){
                showToast(msg);
                // Reporting also hides the post, the same way forbidding does.
                mAdapter.hideItem(id);
            }
        });
    }
    //点赞
    public void likeQuanZi(final int id) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("community_id", id + "");
        ApiUtil.getTtlApi().likeQuanZi(httpBody.toJson()).enqueue(new MyRetrofitCallback<QuanZiLikeBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
            @Override
            public void onSuccess(QuanZiLikeBean bean, String msg){
                showToast(msg);
                // The like state in the adapter changes only after the server confirms, so a
                // failed request leaves the item as it was.
                mAdapter.likeQuanZi(id, true);
            }
        });
    }
    //取消点赞
    public void unLikeQuanZi(final int id) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("community_id", id + "");
        ApiUtil.getTtlApi().unLikeQuanZi(httpBody.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(EmptyBean bean, String msg){
                showToast(msg);
                // This mirrors likeQuanZi with false, and it also changes only on success.
                mAdapter.likeQuanZi(id, false);
            }
        });
    }

    @Override
    public int getLayoutId() {
    return R.layout.ttl_quanzi_view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mView.findViewById(R.id.back_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        List<String> tabList = new ArrayList<>();

        titleRlv = mView.findViewById(R.id.rlv_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        titleRlv.setLayoutManager(linearLayoutManager);
        titleTabAdapter = new QaqQesTabAdapter(titleRlv, tabList);
        titleRlv.setAdapter(titleTabAdapter);

        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                //如果相同的，就不执行刷新逻辑
                if(position == titleTabAdapter.getCurrentNum()) return;
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                // The tab position is used directly as an index into getCircles(), so the tab
                // names must be in the same order as the circles.
                if (mTitleModel.getCircles().size() > 0) {
                    mCircleId = mTitleModel.getCircles().get(position).getId();
                    mAdapter.setCircleId(mCircleId);
                    // For example, switching to a circle with id 7 sets mCircleId to 7, mPage to
                    // 0, empties the list and requests page 0 of circle 7. Any reply still pending
                    // for the old circle is then dropped by the id check in the callback.
                    mPage = 0;
                    dataLists.clear();
                    mAdapter.notifyDataSetChanged();
                    getCommunityCircleItem(mCircleId, 0);
                }
            }
        });
        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with its own empty list and shares dataLists only after the first
        // successful load.
        mAdapter = new QuanZiItemAdapter(mRecyclerView, new ArrayList(), mCircleId);
        mRecyclerView.setAdapter(mAdapter);
        // Each scroll-to-end request uses the current mPage. mPage advances only when the reply
        // arrives.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager)mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int totalItemsCount, int dy, RecyclerView recyclerView) {
                getCommunityCircleItem(mCircleId, mPage);
            }
        });

        mView.findViewById(R.id.iv_wode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQuanZiActivity.startActivity(getActivity());
            }
        });

        mView.findViewById(R.id.iv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishQuanZiActivity.startActivity(getActivity());
            }
        });

        // Starts the loading chain. The title reply chooses the first circle and loads its first
        // page.
        getCommunityCircle();
        rlv_activity0 = mView.findViewById(R.id.rlv_activity);
        // The banner row shows the activity icons with tag "5". The click handler repeats the same
        // lookup, so the clicked position indexes that same list.
        BannerActivityAapter bannerActivityAapter0 = new BannerActivityAapter(rlv_activity0, AppUtil.getIndexBean().getActivityIconListByTag("5"), getActivity(), 2);
        rlv_activity0.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlv_activity0.setAdapter(bannerActivityAapter0);
        bannerActivityAapter0.setOnItemClickListener((view, position) -> {
            AppUtil.bannerEvent(getActivity(), AppUtil.getIndexBean().getActivityIconListByTag("5").get(position));
        });
    }

    @Override
    public void initListener() {
    }
    //获取圈子分类
    public void getCommunityCircle() {
        HttpBody parm = new HttpBody();
        parm.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getQuanZiTitle(parm.toJson()).enqueue(new MyRetrofitCallback<QuanZiTitleBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
            @Override
            public void onSuccess(QuanZiTitleBean bean, String msg){
                mTitleModel = bean;
                // Tab names are shown even when there are no circles. In that case no post list is
                // requested.
                titleTabAdapter.dataLists = mTitleModel.getCircleNameList();
                titleTabAdapter.notifyDataSetChanged();
                if (mTitleModel.getCircles().size() > 0) {
                    mCircleId = mTitleModel.getCircles().get(0).getId();
                    mAdapter.setCircleId(mCircleId);
                    getCommunityCircleItem(mTitleModel.getCircles().get(0).getId(), 0);
                }
                // Shares the loaded titles through AppState.quanZiTitleBean.
                AppState.quanZiTitleBean = mTitleModel;
            }
        });
    }
    //获取圈子帖子列表
    public void getCommunityCircleItem(int id, final int page) {
        HttpBody parm = new HttpBody();
        parm.add("user_id", UserManager.getInstance().getUserId());
        parm.add("page", page + "");
        parm.add("circle_id", id +"");
        // The callback captures id and page. id is compared with mCircleId when the reply arrives,
        // not when the request is sent.
        ApiUtil.getTtlApi().getQuanZiList(parm.toJson()).enqueue(new MyRetrofitCallback<QuanZiBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(QuanZiBean bean, String msg){
                Log.d("postList", "onSuccess: " + bean.getPostList().size());
                // A reply for a circle that is no longer selected is ignored.
                if (id != mCircleId) return;
                // An empty reply returns before the clear and before mPage++. For page 0 the list
                // keeps whatever it held; a tab click has already cleared it.
                if (bean.getPostList().isEmpty()) return;
                if (page == 0) dataLists.clear();
                dataLists.addAll(bean.getPostList());
                mAdapter.dataLists = dataLists;
                mAdapter.notifyDataSetChanged();
                // For example, page 0 with 10 posts clears the list, fills it with those 10 and
                // sets mPage to 1. The next scroll requests page 1 and appends to the list.
                mPage++;
            }
        });
    }
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final QuanZiEvent event) {
        // The status is matched against the EventType indices to choose the server call, and any
        // other status is ignored. Every branch passes the event's id as the post id.
        if (event.getStatus() == EventType.QuanZI_PingBi.getIndex()) {
            forbidQuanZi(event.getId());
        } else if (event.getStatus() == EventType.QuanZI_JuBao.getIndex()) {
            reportQuanZi(event.getId());
        } else if (event.getStatus() == EventType.QuanZI_DianZan.getIndex()) {
            likeQuanZi(event.getId());
        } else if (event.getStatus() == EventType.QuanZI_QuXiaoDianZan.getIndex()) {
            unLikeQuanZi(event.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo("LogUtil", "HomeTaskFragment onStart");
    }

}
