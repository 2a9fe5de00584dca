/*
 * Shows the current user's experience level and lets them claim per-level rewards. initView first
 * fills the avatar and level name from the locally held user info. initData then requests the
 * level data from the server and overwrites those views with the response. The returned level list
 * feeds a RecyclerView adapter that is created once and afterwards only has its data replaced.
 * Clicking a row's status view asks the server to grant that level's reward, and a successful
 * grant calls getData again, so the list is redrawn from the server after each claim.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.ExperienceLevelBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.UserEditActivity;
import com.gz.goldcoin.ui.adapter.person.ExperienceLevelAdapter;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseFragment;
import app.config.LogUtil;
import app.config.JsonUtil;
import app.user.UserManager;

/**
 * 经验等级
 */
public class ExperienceLevelFragment extends BaseFragment {

    /**
     * Assigned in initView from the inflated layout; getData writes to them later, so initView has
     * to run before any response arrives.
     */
    public TextView level;
    public TextView levelTipsTv;
    public NetWorkImageView avatarIv;
    public RecyclerView levelRlv;
    /**
     * Stays null until the first non-empty level list arrives, then is reused for every later
     * refresh.
     */
    public ExperienceLevelAdapter adapter;

    /**
     * Sends only the user id; the response carries both the header data (userMap) and the list of
     * levels.
     */
    private void getData() {
        HttpBody hb = HttpBody.getBody();
        hb.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getExperienceLevel(hb.toJson())
                .enqueue(
                        new MyRetrofitCallback<ExperienceLevelBean>() {
                            @Override
                            public void onFailure(String msg, String code) {
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(ExperienceLevelBean response, String msg) {
                                // With a null response, the views keep whatever initView or an
                                // earlier load put there.
                                if (response == null) {
                                    return;
                                }
                                avatarIv.loadImage(response.getUserMap().getUser_img(), R.mipmap.ttl_default_avatar);
                                // The tip reads the level difference over the level total, e.g. a
                                // difference of 30 and a total of 100 show as "30/100" after the
                                // label.
                                levelTipsTv.setText(new StringBuilder("所需经验：")
                                        .append(response.getUserMap().getLevel_difference()).append("/")
                                        .append(response.getUserMap().getLevel_total())
                                        .toString());
                                level.setText(response.getUserMap().getExperience_level_name());
                                if (response.getExperienceLevelList() != null && response.getExperienceLevelList().size() > 0) {
                                    // The adapter and its click listener are set up only on the
                                    // first load, so refreshes after a claim do not attach a
                                    // second listener.
                                    if (adapter == null) {
                                        adapter = new ExperienceLevelAdapter(getActivity(), levelRlv, response.getExperienceLevelList());
                                        levelRlv.setAdapter(adapter);
                                        adapter.setOnItemClickListener(
                                                new AdapterListeners.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(View v, int position) {
                                                        // Only taps on the tv_status view inside a row start
                                                        // a claim; taps elsewhere in the row do nothing.
                                                        if (v.getId() == R.id.tv_status) {
                                                            receiveExperienceReward(adapter.getItem(position).getExperience_level_id());
                                                        }
                                                    }
                                                }
                                        );
                                    } else {
                                        // Swaps the list reference on the existing adapter and
                                        // redraws every row, keeping the RecyclerView bound to the
                                        // same adapter.
                                        adapter.dataLists = response.getExperienceLevelList();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A null or empty list only shows a toast, and rows from an
                                    // earlier load stay on screen.
                                    showToast("没有数据");
                                }
                            }
                        }
                );
    }

    /**
     * Sends the user id with the clicked level's id; the server's message is shown whether the
     * claim succeeds or fails.
     */
    private void receiveExperienceReward(String experienceLevelId) {
        HttpBody hb = HttpBody.getBody();
        hb.add("user_id", UserManager.getInstance().getUserId());
        hb.add("experience_level_id", experienceLevelId);
        ApiUtil.getTtlApi().receiveExperienceRewards(
                hb.toJson()
        ).enqueue(
                new MyRetrofitCallback<Object>() {
                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object response, String msg) {
                        showToast(msg);
                        // Reloads everything after a successful claim so the row statuses and
                        // experience figures match the server.
                        getData();
                    }
                }
        );

    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_experience_level;
    }

    @Override
    public void initView() {
        level = mView.findViewById(R.id.tv_level);
        levelTipsTv = mView.findViewById(R.id.tv_level_tips);
        avatarIv = mView.findViewById(R.id.iv_avatar);
        levelRlv = mView.findViewById(R.id.rv);
        // The layout manager is set here, before getData can attach an adapter.
        levelRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        LogUtil.logInfo("ExperienceLevelFragment", "UserInfoUtil.getInstance().getUserInfo()=" + JsonUtil.toJson(UserManager.getInstance().getUserInfo()));
        // Values from the cached user info stand in until getData answers; the tip text starts
        // empty because the cache does not hold those figures.
        avatarIv.loadImage(UserManager.getInstance().getUserInfo().getUser_img(), R.mipmap.ttl_default_avatar);
        levelTipsTv.setText("");
        level.setText(UserManager.getInstance().getUserInfo().getExperience_level_name());
        // Tapping the avatar opens the profile edit screen.
        avatarIv.setOnClickListener(v -> UserEditActivity.startActivity(getActivity()));
        level.setText(UserManager.getInstance().getUserInfo().getExperience_level_name());
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
