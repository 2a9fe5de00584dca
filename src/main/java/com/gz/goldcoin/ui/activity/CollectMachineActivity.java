/*
 * Hosts a PageMachineFragment in the coin-less layout, shows the logged-in user's coin and
 * integral balances, and opens recharge when the coin balance is tapped. Once the views are bound,
 * two requests start. One asks the server whether the user left a game unfinished and, if so,
 * offers a dialog that re-enters that machine. The other loads index data. Entering a machine goes
 * through enterRoom, which looks the machine up and passes the raw reply to AppUtil.enterRoom when
 * its code is "200". AppState.lastLocation is the shared state that carries the reconnect log id.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.config.LogUtil;
import app.util.helper.UiHelper;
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
import com.gz.goldcoin.ui.fragment.PageMachineFragment;

import app.util.AppUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectMachineActivity extends BaseFragmentActivity<PageMachineFragment> {
    /**
     * Bound in initView; their text is filled only when the user is logged in.
     */
    public TextView coinTv, diamondTv;
    public static String mGroupType = "";

    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, CollectMachineActivity.class);
    }

    /**
     * Looks up machineId on the server with the user's code, the app version name and the platform
     * string "android". A loading indicator is shown first, and each callback path closes it.
     */
    @Override
    public void enterRoom(String machineId) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machineId);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        dissmissLoading();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Loading is dismissed before any early return, so a null body or a
                            // read error still clears it.
                            dissmissLoading();
                            if (response.body() == null) return;
                            // The body is read to a string once, because an OkHttp body stream can
                            // only be consumed once. The same raw JSON is then both parsed and
                            // passed on.
                            String str = response.body().string();
                            GameItem dataObject = AppUtils.fromJson(str, GameItem.class);
                            // Only code "200" enters the room; any other code is dropped without a
                            // message.
                            if ("200".equals(dataObject.getCode())) {
                                AppUtil.enterRoom(CollectMachineActivity.this, str);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.logError("findMachineById JSONException= " + e.getLocalizedMessage());
                        }
                    }
                });
    }

    @Override
    public void frameRefresh() {
        super.frameRefresh();
    }

    @Override
    public void initData() {
        setTitle("");
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        super.initView();

        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());

        coinTv.setOnClickListener(view -> RechargeActivity.startActivity(this));

        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());

        // Both requests start on every initView, after the balance labels are bound.
        checkUserIsInGame();
        getIndexData();
    }

    @Override
    public PageMachineFragment getFragment() {
        return new PageMachineFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_without_coin;
    }

    /**
     * 掉线重连
     */
    private void checkUserIsInGame() {
        // Cleared first, so no stale reconnect log id remains in AppState.lastLocation when no
        // unfinished game is found.
        AppState.lastLocation = "";
        HttpBody body = HttpBody.getBody();
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().checkUserIsInGame(body.toJson())
                .enqueue(new MyRetrofitCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean model, String msg) {
                        // Any isBool other than -1 means an unfinished game: -1 shows nothing,
                        // while 0 or 1 shows the dialog.
                        if (model.getIsBool() != -1) {
                            //有掉线，进入游戏解决
                            TipsDialog tipsDialog = new TipsDialog(CollectMachineActivity.this, "提示", "您有未完成的游戏，请立即前往。", "确定", true);
                            tipsDialog.show();
                            tipsDialog.setOnClickSubmitListener(new OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    // The log id is stored before enterRoom, so it is already set
                                    // when the room is entered from this reconnect path.
                                    AppState.lastLocation = model.getUser_cost_log_id();
                                    enterRoom(model.getMachine_id());
                                }
                            });
                        }
                    }

                    // Failures are ignored and no dialog is shown.
                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }

    /**
     * 获取index数据
     */
    private void getIndexData() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").getIndexData(body.toJson())
                .enqueue(new MyRetrofitCallback<IndexBean>() {
                    @Override
                    public void onSuccess(IndexBean model, String msg) {
                        initIndexData(model);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }

    private void initIndexData(IndexBean model) {
    }
}
