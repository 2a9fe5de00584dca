/*
 * Hosts a SerchMachineFragment under a header with the logged-in user's coin and diamond balances.
 * Setting up the view asks the server whether the user has an unfinished game. If so, a dialog
 * offers to resume, and confirming stores the game's cost-log id in AppState.lastLocation and
 * calls enterRoom with the pending machine id. enterRoom fetches that machine and passes the raw
 * JSON to AppUtil.enterRoom when the reply code is "200". mGroupType is static, shared with every
 * instance and rewritten from the intent in initData.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bean.GameItem;
import com.example.bean.CheckUserBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.dialog.TipsDialog;
import com.gz.goldcoin.ui.fragment.SerchMachineFragment;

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

public class SerchMachineActivity extends BaseFragmentActivity<SerchMachineFragment> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SerchMachineActivity.class));
    }


    public TextView coinTv, diamondTv;

    @Override
    public void initData() {

        String name = getIntent().getStringExtra("name");
        // getStringExtra returns null when the extra is absent, which replaces the "" default with
        // null.
        mGroupType = getIntent().getStringExtra("group_type");
        setTitle("");
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);

    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_serch_activity_fragment_base_without_coin;
    }

    /**
     * Static, so the value outlives this activity and is shared across instances.
     */
    public static String mGroupType = "";

    @Override
    public void initView() {
        super.initView();
        coinTv = findViewById(R.id.tv_coin);

        // Balances are filled only for a logged-in user; otherwise the views keep their layout
        // text.
        if (UserManager.getInstance().isLogin()) {
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        }

        // Tapping the coin balance opens the shop on top of this screen without finishing it.
        coinTv.setOnClickListener(view -> {
            RechargeActivity.startActivity(this);
        });
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) {
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        }
        checkUserIsInGame();
    }

    private void checkUserIsInGame() {
        // Cleared before each check, so an id from an earlier resume is not reused; it is set
        // again only when the user confirms the dialog.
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
                            TipsDialog tipsDialog = new TipsDialog(SerchMachineActivity.this, "提示", "您有未完成的游戏，请立即前往。", "确定", true);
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

    @Override
    public void enterRoom(String model) {
        // The loader is dismissed at the start of onResponse and in onFailure, so both network
        // outcomes clear it.
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", model);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        // The body carries machine_id and user_code; the app version name and the platform string
        // "android" go as separate arguments.
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    dissmissLoading();
                    // An empty body ends the callback with only the loader hidden.
                    if (response.body() == null) {
                        return;
                    }
                    String rst = response.body().string();
                    GameItem itemBean = AppUtils.fromJson(rst, GameItem.class);
                    String code = itemBean.getCode();
                    // Codes other than "200" are dropped here with no message to the user.
                    if ("200".equals(code)) {
                        AppUtil.enterRoom(SerchMachineActivity.this, rst);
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
    public SerchMachineFragment getFragment() {
        return new SerchMachineFragment();
    }
}
