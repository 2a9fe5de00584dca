/*
 * Shows the daily task list together with a daily sign-in grid and a one-tab title row. The task
 * list loads once from getTaskList with the user id, and a tap on an item's status view either
 * claims its reward, opens phone verification, or opens the recharge screen. The sign-in grid
 * reads its entries and the current day from the shared AppUtil.getIndexBean(), and a successful
 * sign-in writes the new state back into that same object, so other readers of it see the change.
 * is_myBaoji is read from the host activity's intent in initView and forwarded to the recharge
 * screen.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HomeTaskBean;
import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.signin.SignInAdapter;
import com.gz.goldcoin.ui.adapter.task.HomeTaskAdapter;
import com.gz.goldcoin.ui.adapter.title.TaskTitleTabAdapter;

import java.util.ArrayList;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.ui.dialog2.PhoneVerifyDialog;
import app.config.LogUtil;
import app.config.DensityUtil;
import app.ui.widgets.GridSpacingItemDecoration;
import app.util.helper.UiHelper;

import app.util.AppUtils;

import retrofit2.Call;

public class HomeTaskFragment extends BaseListFragment<HomeTaskBean, HomeTaskBean.TaskList> {
    public SignInAdapter signInAdapter;
    public RecyclerView titleRlv;
    public RecyclerView signInRlv;

    public final static String TASK_PHONE_TYPE = "1";//手机任务类型
    public final static String TASK_RECHARGE_TYPE = "2";//充值任务类型
    public boolean is_myBaoji = false;

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_task_refresh_list;
    }

    @Override
    public Call<JsonResult<HomeTaskBean>> getRequestApi() {

        HttpBody httpBody = getRequestBody();
        // The receiver call runs before the argument, so UiHelper has already added user_id to the
        // body when toJson serializes it.
        return UiHelper.addUserIdAndGetApi(httpBody, "user_id").getTaskList(httpBody.toJson());

    }

    @Override
    public void resultLoadData(HomeTaskBean data) {

        setList(data.getTaskList());
    }


    @Override
    public AdapterListeners<HomeTaskBean.TaskList> initAdapter() {

        return new HomeTaskAdapter(mRecyclerView, new ArrayList<>());
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getActivity().getIntent();
        // A missing extra gives false; the value is only passed on to the recharge screen.
        is_myBaoji = intent.getBooleanExtra("is_baoji", false);
        ((TextView) mView.findViewById(R.id.tv_title)).setText("\u6bcf\u65e5\u7b7e\u5230");
        ((TextView) mView.findViewById(R.id.tv_titleword)).setText("\u4efb\u52a1\u5956\u52b1");
        titleRlv = ((RecyclerView) mView.findViewById(R.id.rlv_title));

        ArrayList<String> titles = new ArrayList<>();
        titles.add("\u6bcf\u65e5\u4efb\u52a1");
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The row holds a single title, so a click only re-selects that tab and redraws it.
        TaskTitleTabAdapter titleTabAdapter = new TaskTitleTabAdapter(titleRlv, titles, 2);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener((view, position) -> {
            titleTabAdapter.setCurrentNum(position);
            titleTabAdapter.notifyDataSetChanged();
        });
        signInRlv = ((RecyclerView) mView.findViewById(R.id.rlv_signin));
        signInRlv.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dpToPx(getActivity(), 5.0F)));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last sign-in cell spans two of the four columns and every other cell one;
                // with seven entries, positions 0 to 3 fill the first row, and 4, 5 and the wide 6
                // fill the second.
                return position == (AppUtil.getIndexBean().getSigninList().size() - 1) ? 2 : 1;
            }
        });
        signInAdapter = new SignInAdapter(signInRlv, AppUtil.getIndexBean().getSigninList(), AppUtil.getIndexBean().getSignin_day());
        signInRlv.setAdapter(signInAdapter);
        signInRlv.setLayoutManager(layoutManager);

        // The whole sign-in block is hidden when the index bean has no sign-in list.
        mView.findViewById(R.id.sign).setVisibility(AppUtil.getIndexBean().getSigninList() == null ? View.GONE : View.VISIBLE);
        signInAdapter.setOnItemClickListener((view, position) -> {
            // reward_id becomes the cumulative id of the first entry whose is_true is "0", or
            // stays empty if none matches; it is worked out before the checks below, so it is
            // computed even for clicks that are then rejected.
            String reward_id = "";
            if (AppUtil.getIndexBean() != null && AppUtil.getIndexBean().getSigninList().size() > 0) {
                for (IndexBean.SigninList signinList : AppUtil.getIndexBean().getSigninList()) {
                    if (("0").equals(signinList.getIs_true())) {
                        reward_id = signinList.getCumulative_id();
                        break;
                    }
                }
            }
            // is_signin equal to 1 marks today's sign-in as done, and the click then only shows a
            // toast.
            if (AppUtil.getIndexBean().getIs_signin() == 1) {
                AppUtils.showToast(getActivity(), "\u60a8\u4eca\u5929\u5df2\u7ecf\u7b7e\u5230\u4e86");
                return;
            }
            // Only the cell whose position equals signin_day can sign in; with signin_day 2, only
            // the third cell sends a request and every other cell is ignored without a message.
            if (AppUtil.getIndexBean().getSignin_day() != position)
                return;
            HttpBody httpBody = HttpBody.getBody();
            httpBody.add("user_id", UserManager.getInstance().getUserId());
            String finalReward_id = reward_id;
            httpBody.add("reward_id", finalReward_id);
            ApiUtil.getTtlApi().addSigninData(httpBody.toJson()).enqueue(new MyRetrofitCallback<Object>() {
                @Override
                public void onFailure(String msg, String code) {
                    AppUtils.showToast(getActivity(), msg);
                }

                @Override
                public void onSuccess(Object hpStatusData, String msg) {
                    // The shared index bean is updated locally instead of reloaded: today is
                    // marked done and signin_day moves on by one, so a second tap hits the
                    // is_signin check, and the cell just signed shows its claimed icon.
                    AppUtil.getIndexBean().setIs_signin(1);
                    AppUtil.getIndexBean().setSignin_day(AppUtil.getIndexBean().getSignin_day() + 1);
                    signInAdapter.setLingQuIconVisible(position);
                    AppUtils.showToast(getActivity(), "\u7b7e\u5230\u6210\u529f");
                }
            });
        });
    }

    @Override
    public void initData() {

        requestListData(true);
    }

    @Override
    public void initListener() {

        super.initListener();
        // Only clicks whose view is tv_status are handled; any other view of the row falls through
        // the switch.
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_status:
                        // On a successful claim the server message is shown and the list reloads
                        // so the row shows its new state; on failure only the message is shown.
                        if (mAdapter.getItem(position).getZt().equals("1")) { //领取奖励
                            HttpBody httpBody = HttpBody.getBody();
                            UiHelper.addUserIdTo(httpBody, "user_id");
                            httpBody.add("reward_id", mAdapter.getItem(position).getReward_id());
                            ApiUtil.getTtlApi().receiveTaskReward(httpBody.toJson()).enqueue(new MyRetrofitCallback<Object>() {
                                @Override
                                public void onFailure(String msg, String code) {
                                    showToast(msg);
                                }

                                @Override
                                public void onSuccess(Object hpStatusData, String msg) {
                                    showToast(msg);
                                    refreshData(false);
                                }
                            });
                        } else {
                            // Any zt other than "1" goes by reward type: TASK_PHONE_TYPE opens
                            // phone verification, and every other type opens the recharge screen.
                            if (TASK_PHONE_TYPE.equals(mAdapter.getItem(position).getReward_type())) {
                                //手机号码
                                PhoneVerifyDialog dialog = new PhoneVerifyDialog(getActivity(), true);
                                dialog.show();
                                // The helper is attached after show(), and the list reloads with
                                // refreshData(true) only if the dialog invokes it.
                                dialog.helper = () -> {
                                    //刷新列表数据
                                    refreshData(true);
                                };
                            } else {
                                //充值
                                try {
                                    // The recharge activity is looked up by name at run time; if
                                    // the class is absent, the stack trace is printed and the tap
                                    // does nothing else.
                                    Class<?> cls = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                                    Intent intent = new Intent(getActivity(), cls);
                                    intent.putExtra("is_baoji", is_myBaoji);
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logInfo("LogUtil", "HomeTaskFragment onStart");
    }

}
