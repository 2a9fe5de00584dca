/*
 * Shows one daily ranking board, chosen by the type string sent with the request. getData posts
 * the user id, the user code and the type. On success, initRankData puts the first three entries
 * on a podium of three fixed slots and the rest into a RecyclerView; initView keeps the podium
 * slots hidden until data arrives. updateFirst, updateSeconds and updateThree each fill one podium
 * slot, including an optional avatar frame taken from the cached member-center privilege list.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IntegralRankBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.home.IntegralRankAdapter;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.config.AppState;
import app.ui.base.list.BaseFragment;

/**
 * 每日排行榜
 */
public class IntegralRankChildFragment extends BaseFragment {

    public RecyclerView rankRlv;

    /**
     * Podium views carry the suffixes 1 to 3 for ranks one to three; the headFrameIv views show
     * the member-level logo chosen in the update helpers.
     */
    public NetWorkImageView headIv1, headIv2, headIv3,
            headFrameIv1, headFrameIv2, headFrameIv3;
    public TextView nameTv1, nameTv2, nameTv3, integralTv1, integralTv2, integralTv3, rewardTv1, rewardTv2, rewardTv3;

    public FrameLayout rankOneFl;
    public LinearLayout rankTwoLl;
    public LinearLayout rankThreeLl;

    /**
     * Rows for the RecyclerView below the podium; the list is cleared and refilled on each
     * successful load.
     */
    public List<IntegralRankBean.IntegralRankData> mRankDatas = new ArrayList<>();

    /**
     * Sent unchanged as the type field of the ranking request.
     */
    public String type;

    public IntegralRankChildFragment(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_integral_rank_child;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        rankRlv = (RecyclerView) mView.findViewById(R.id.rlv);

        headIv1 = (NetWorkImageView) mView.findViewById(R.id.iv_head_1);
        headIv2 = (NetWorkImageView) mView.findViewById(R.id.iv_head_2);
        headIv3 = (NetWorkImageView) mView.findViewById(R.id.iv_head_3);

        headFrameIv1 = (NetWorkImageView) mView.findViewById(R.id.iv_headframe_1);
        headFrameIv2 = (NetWorkImageView) mView.findViewById(R.id.iv_headframe_2);
        headFrameIv3 = (NetWorkImageView) mView.findViewById(R.id.iv_headframe_3);

        nameTv1 = (TextView) mView.findViewById(R.id.tv_name_1);
        nameTv2 = (TextView) mView.findViewById(R.id.tv_name_2);
        nameTv3 = (TextView) mView.findViewById(R.id.tv_name_3);

        integralTv1 = (TextView) mView.findViewById(R.id.tv_integral_1);
        integralTv2 = (TextView) mView.findViewById(R.id.tv_integral_2);
        integralTv3 = (TextView) mView.findViewById(R.id.tv_integral_3);

        rewardTv1 = (TextView) mView.findViewById(R.id.tv_reward_1);
        rewardTv2 = (TextView) mView.findViewById(R.id.tv_reward_2);
        rewardTv3 = (TextView) mView.findViewById(R.id.tv_reward_3);

        rankOneFl = (FrameLayout) mView.findViewById(R.id.ll_1);
        rankTwoLl = (LinearLayout) mView.findViewById(R.id.ll_2);
        rankThreeLl = (LinearLayout) mView.findViewById(R.id.ll_3);

        // The podium starts GONE so nothing shows before the first response; initRankData then
        // makes the needed slots visible.
        rankOneFl.setVisibility(View.GONE);
        rankTwoLl.setVisibility(View.GONE);
        rankThreeLl.setVisibility(View.GONE);

        // The vertical linear layout is set once here; each load afterwards only replaces the
        // adapter.
        rankRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        getData();
    }

    // 获取排行榜数据
    private void getData() {
        // The loading indicator is dismissed in both callbacks below.
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // getUserInfo() is dereferenced directly, so the user info has to be loaded before this
        // request is built.
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        body.add("type", type);
        ApiUtil.getTtlApi().getDailyPoints(body.toJson()).enqueue(new MyRetrofitCallback<IntegralRankBean>() {
            @Override
            public void onFailure(String rspMsg, String code) {
                // The indicator is dismissed before the detached check, so it is cleared even when
                // no toast can be shown.
                dissmissLoading();
                // Nothing is shown when the failure arrives after the fragment is detached.
                if (getActivity() == null) return;
                // The toast is posted to the UI thread through the activity, which is why the null
                // check above has to come first.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(rspMsg);
                    }
                });
            }

            @Override
            public void onSuccess(IntegralRankBean datas, String message) {
                dissmissLoading();
                initRankData(datas);
            }
        });
    }

    // 更新排行榜数据
    private void initRankData(IntegralRankBean bean) {
        // A null or empty list only shows a toast and returns, leaving the podium and the list as
        // they were, which is hidden on a first load.
        if (bean.getDataList() == null) {
            showToast("没有排行榜数据");
            return;
        }

        if (bean.getDataList().size() == 0) {
            showToast("没有排行榜数据");
            return;
        }

        // Clearing first stops rows from an earlier load from piling up when the data is fetched
        // again.
        mRankDatas.clear();

        // Each podium slot is filled from its own index. Three or more entries fill all slots, two
        // entries leave the third slot INVISIBLE, and one entry leaves the second and third slots
        // INVISIBLE. INVISIBLE keeps the space of the empty slots, so the filled slots stay in
        // place.
        if (bean.getDataList().size() > 2) {
            updateFirst(bean.getDataList().get(0));
            updateSeconds(bean.getDataList().get(1));
            updateThree(bean.getDataList().get(2));
            rankOneFl.setVisibility(View.VISIBLE);
            rankTwoLl.setVisibility(View.VISIBLE);
            rankThreeLl.setVisibility(View.VISIBLE);
        } else if (bean.getDataList().size() > 1) {
            updateFirst(bean.getDataList().get(0));
            updateSeconds(bean.getDataList().get(1));
            rankOneFl.setVisibility(View.VISIBLE);
            rankTwoLl.setVisibility(View.VISIBLE);
            rankThreeLl.setVisibility(View.INVISIBLE);
        } else if (bean.getDataList().size() > 0) {
            updateFirst(bean.getDataList().get(0));
            rankOneFl.setVisibility(View.VISIBLE);
            rankTwoLl.setVisibility(View.INVISIBLE);
            rankThreeLl.setVisibility(View.INVISIBLE);
        } else {
            rankOneFl.setVisibility(View.GONE);
            rankTwoLl.setVisibility(View.GONE);
            rankThreeLl.setVisibility(View.GONE);
        }

        // In the group B channel or the with-coins channel, every entry goes to the list, so the
        // top three appear both on the podium and in the list; otherwise only index 3 and up are
        // added. With five entries, the list gets entries 3 and 4 in the default case and all five
        // in those channels.
        for (int i = 0; i < bean.getDataList().size(); i++) {
            if (AppState.isChannelGroupB() || AppState.isChannelWithCoins()) {
                mRankDatas.add(bean.getDataList().get(i));
                continue;
            }

            if (i > 2) {
                mRankDatas.add(bean.getDataList().get(i));
            }
        }

        // A new adapter is built only when some rows qualify. With three or fewer entries outside
        // those channels, no adapter is set here.
        if (mRankDatas.size() > 0) {
            IntegralRankAdapter rankAdapter = new IntegralRankAdapter(rankRlv, mRankDatas);
            rankRlv.setAdapter(rankAdapter);
        }
    }

    /**
     * The avatar frame is hidden by default. It shows only when member-center data is loaded and
     * the privilege at this user's level has a non-empty logo. getVipLevel() is used as an index
     * into getPrivilege(); a level outside that list shows no frame.
     */
    private void updateFirst(IntegralRankBean.IntegralRankData dataList) {
        headIv1.loadImage(dataList.getUser_img(), R.drawable.default_avatar);
        nameTv1.setText(dataList.getUser_nickname());
        integralTv1.setText(dataList.getUser_integral());
        rewardTv1.setText(dataList.getReward_money());
        headFrameIv1.setVisibility(View.INVISIBLE);
        if(AppUtil.getMemberCenterBean() != null && AppUtil.getMemberCenterBean().getPrivilege() != null
                && dataList.getVipLevel() < AppUtil.getMemberCenterBean().getPrivilege().size()){
            if(!(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel())).getMember_level_logo().equals("")){
                headFrameIv1.setImageURI(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel()).getMember_level_logo());
                headFrameIv1.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same steps as updateFirst, applied to the second podium slot and its frame.
     */
    private void updateSeconds(IntegralRankBean.IntegralRankData dataList) {
        headIv2.loadImage(dataList.getUser_img(), R.drawable.default_avatar);
        nameTv2.setText(dataList.getUser_nickname());
        integralTv2.setText(dataList.getUser_integral());
        rewardTv2.setText(dataList.getReward_money());
        headFrameIv2.setVisibility(View.INVISIBLE);
        if(AppUtil.getMemberCenterBean() != null && AppUtil.getMemberCenterBean().getPrivilege() != null
                && dataList.getVipLevel() < AppUtil.getMemberCenterBean().getPrivilege().size()){
            if(!(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel())).getMember_level_logo().equals("")){
                headFrameIv2.setImageURI(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel()).getMember_level_logo());
                headFrameIv2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same steps as updateFirst, applied to the third podium slot and its frame.
     */
    private void updateThree(IntegralRankBean.IntegralRankData dataList) {
        headIv3.loadImage(dataList.getUser_img(), R.drawable.default_avatar);
        nameTv3.setText(dataList.getUser_nickname());
        integralTv3.setText(dataList.getUser_integral());
        rewardTv3.setText(dataList.getReward_money());
        headFrameIv3.setVisibility(View.INVISIBLE);
        if(AppUtil.getMemberCenterBean() != null && AppUtil.getMemberCenterBean().getPrivilege() != null
                && dataList.getVipLevel() < AppUtil.getMemberCenterBean().getPrivilege().size()){
            if(!(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel())).getMember_level_logo().equals("")){
                headFrameIv3.setImageURI(AppUtil.getMemberCenterBean().getPrivilege().get(dataList.getVipLevel()).getMember_level_logo());
                headFrameIv3.setVisibility(View.VISIBLE);
            }
        }
    }
}
