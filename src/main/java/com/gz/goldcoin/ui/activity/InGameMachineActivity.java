/*
 * Lists one group's machines in a PageMachineFragment and lets the user enter a machine's room
 * from a scrolling prize marquee. startActivity stores group_type in the static mGroupType and
 * passes name, group_id and group_type as extras. initData reads group_type back, and getFragment
 * gives group_id and mGroupType to the fragment. initView fills the coin and diamond text, then
 * getIndexData fetches an IndexBean whose prize list feeds the marquee. Tapping an item calls
 * enterRoom, which looks up the machine and, on code "200", passes the raw reply to
 * AppUtil.enterRoom.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bean.GameItem;
import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.fragment.PageMachineFragment;
import com.gz.common.ui.widgit.MarqueeView;

import java.io.IOException;

import app.user.UserManager;
import app.config.AppVersionHelper;
import app.config.LogUtil;
import app.util.helper.UiHelper;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InGameMachineActivity extends BaseFragmentActivity<PageMachineFragment> {
    /**
     * mGroupType is written here before the intent is sent, so the static already holds the new
     * group type when the activity is created.
     */
    public static void startActivity(Context mContext, String name, String group_id, String group_type) {
        mGroupType = group_type;
        Intent intent = new Intent(mContext, InGameMachineActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("group_id", group_id);
        intent.putExtra("group_type", group_type);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        getIntent().getStringExtra("name");
        mGroupType = getIntent().getStringExtra("group_type");
        setTitle("");

        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    /**
     * Static and shared by every instance, so the most recently launched group type wins.
     * getFragment reads this field rather than the extra.
     */
    public static String mGroupType = "";

    public TextView coinTv;
    public TextView diamondTv;

    @Override
    public void initView() {
        super.initView();

        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin()) {
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        }
        coinTv.setOnClickListener(v -> {
            RechargeActivity.startActivity(this);
        });
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) {
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        }

        getIndexData();
    }

    private void getIndexData() {
        HttpBody body = HttpBody.getBody();
        // The body passes through UiHelper.addUserIdAndGetApi with the key user_id before being
        // sent as JSON. A failed call leaves the marquee unstarted.
        UiHelper.addUserIdAndGetApi(body, "user_id").getIndexData(body.toJson()).enqueue(new MyRetrofitCallback<IndexBean>() {
            @Override
            public void onSuccess(IndexBean model, String code) {
                initIndexData(model);
            }

            @Override
            public void onFailure(String msg, String code) {
            }
        });
    }

    private void initIndexData(IndexBean model) {
        // A null model, a null list or an empty list returns early, so the marquee starts only
        // with at least one prize.
        if (model == null || model.getPrizeList() == null || model.getPrizeList().size() <= 0) return;
        MarqueeView mqv = findViewById(R.id.mqv);
        mqv.startWithList(model.getPrizeList());
        mqv.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                // The position indexes the same list passed to startWithList; tapping item 2
                // enters the machine of getPrizeList().get(2).
                enterRoom(model.getPrizeList().get(position).getMachine_id());
            }
        });
    }

    @Override
    public PageMachineFragment getFragment() {
        return new PageMachineFragment(getIntent().getStringExtra("group_id"), mGroupType);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_without_coin;
    }

    /**
     * 进入房间
     */
    @Override
    public void enterRoom(String machine_id) {
        // The loading indicator is dismissed in both callbacks. The version name and "android" are
        // sent alongside the JSON body that holds machine_id and user_code.
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        // getUserInfo is read without a login check, so a logged-in user is expected when a room
        // is entered.
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(InGameMachineActivity.this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed first, so an empty body, a non-200 code or a read error all leave
                    // the indicator cleared.
                    dissmissLoading();
                    if (response.body() == null) return;
                    // The body is read once. That one string is parsed for its code and then
                    // passed whole to AppUtil.enterRoom.
                    String result = response.body().string();
                    GameItem itemSub = AppUtils.fromJson(result, GameItem.class);
                    // Any code other than "200" ends here without entering the room.
                    if ("200".equals(itemSub.getCode())) {
                        AppUtil.enterRoom(InGameMachineActivity.this, result);
                    }
                } catch (IOException e) {
                    // Only an IOException from reading the body is caught and logged.
                    e.printStackTrace();
                    LogUtil.logError("findMachineById JSONException= " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dissmissLoading();
            }
        });
    }
}
