/*
 * Hosts a TBGSPageMachineFragment for a machine group under a header with coin and diamond
 * balances and a prize marquee. startActivity passes the group's name, id and type as extras and
 * also writes the type straight into the static mGroupType. getFragment hands group_id and
 * mGroupType to the fragment. Setting up the view runs an unfinished-game check and loads the
 * index prize list. Both the resume dialog and a marquee tap call enterRoom. enterRoom opens the
 * room on code "200" and otherwise passes the reply's info and bean to AppUtil.updateVersionTips.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bean.GameItem;
import com.example.bean.CheckUserBean;
import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.dialog.TipsDialog;
import com.gz.goldcoin.ui.fragment.TBGSPageMachineFragment;
import com.gz.common.ui.widgit.MarqueeView;

import java.io.IOException;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.config.LogUtil;

import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TBGSGameMachineActivity extends BaseFragmentActivity<TBGSPageMachineFragment> {

    /**
     * Sets mGroupType before launching, so it holds groupType even before the new instance reads
     * its intent; any other open instance sees the change too.
     */
    public static void startActivity(Context context, String name, String groupId, String groupType) {
        mGroupType = groupType;
        Intent intent = new Intent(context,TBGSGameMachineActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("group_id",groupId);
        intent.putExtra("group_type",groupType);
        context.startActivity(intent);
    }


    public TextView coinTv, diamondTv;

    @Override
    public void initData() {

        String name = getIntent().getStringExtra("name");
        // Writes the same value again from the intent; when the extra is absent this yields null.
        mGroupType = getIntent().getStringExtra("group_type");
        setTitle("");
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);

    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_without_coin_bottom;
    }

    /**
     * Shared across instances; the latest write from startActivity or initData wins.
     */
    public static String mGroupType = "";

    @Override
    public void initView() {
        super.initView();
        coinTv = findViewById(R.id.tv_coin);

        // The balances are set only when logged in; otherwise the views keep their layout text.
        if (UserManager.getInstance().isLogin()) {
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        }

        // Opens the shop over this screen without finishing it.
        coinTv.setOnClickListener(view -> {
            RechargeActivity.startActivity(this);
        });
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) {
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        }
        // The two requests run independently, and their callbacks can return in either order.
        checkUserIsInGame();
        getIndexData();
    }

    private void checkUserIsInGame() {
        // Cleared so only a confirmed resume leaves a cost-log id in AppState.lastLocation.
        AppState.lastLocation = "";
        HttpBody body = HttpBody.getBody();
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().checkUserIsInGame(body.toJson())
                .enqueue(new MyRetrofitCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean model, String msg) {
                        // An isBool of -1 shows nothing; any other value, for example 0 or 1,
                        // opens the resume dialog.
                        if (model.getIsBool() != -1) {
                            TipsDialog tipsDialog = new TipsDialog(TBGSGameMachineActivity.this, "提示", "您有未完成的游戏，请立即前往。", "确定", true);
                            tipsDialog.show();
                            tipsDialog.setOnClickSubmitListener(new OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    AppState.lastLocation = model.getUser_cost_log_id();
                                    enterRoom(model.getMachine_id());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String detailMsg, String msgcode) {

                    }
                });
    }

    private void getIndexData() {
        HttpBody body = HttpBody.getBody();
        // The index request is keyed by user_id, whereas the other two requests send user_code.
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        ApiUtil.getTtlApi().getIndexData(body.toJson())
                .enqueue(new MyRetrofitCallback<IndexBean>() {
                    @Override
                    public void onSuccess(IndexBean model, String msg) {
                        initIndexData(model);
                    }

                    @Override
                    public void onFailure(String detailMsg, String msgcode) {
                    }
                });
    }

    private void initIndexData(IndexBean model) {
        // A missing model, a null list or an empty list leaves the marquee unstarted and without a
        // click handler.
        if (model != null && model.getPrizeList() != null && model.getPrizeList().size() > 0) {
            MarqueeView mv = findViewById(R.id.mqv);
            mv.startWithList(model.getPrizeList());
            mv.setOnItemClickListener(new com.gz.common.ui.widgit.MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {
                    // The position maps into the same list that was handed to startWithList, so
                    // position 0 opens the first prize's machine.
                    enterRoom(model.getPrizeList().get(position).getMachine_id());
                }
            });
        }
    }

    @Override
    public void enterRoom(String model) {
        // The loader is hidden again first thing in onResponse and in onFailure.
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", model);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        // The version name and "android" are sent alongside the body.
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    dissmissLoading();
                    // A null body ends the callback with only the loader hidden.
                    if (response.body() == null) {
                        return;
                    }
                    String rst = response.body().string();
                    GameItem itemBean = AppUtils.fromJson(rst, GameItem.class);
                    String code = itemBean.getCode();
                    if ("200".equals(code)) {
                        AppUtil.enterRoom(TBGSGameMachineActivity.this, rst);
                    }
                    else {
                        AppUtil.updateVersionTips(TBGSGameMachineActivity.this, itemBean.getInfo(), itemBean);
                    }
                } catch (IOException e) {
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

    @Override
    public TBGSPageMachineFragment getFragment() {
        // Reads group_id from the intent and takes the group type from the static mGroupType at
        // call time, which startActivity and initData both set.
        return new TBGSPageMachineFragment(getIntent().getStringExtra("group_id"),mGroupType);
    }
}
