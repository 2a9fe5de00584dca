/*
 * Hosts a PageMachineFragment for one machine group, chosen by the group_id and group_type extras,
 * in the coin-less layout. It shows the user's balances, and a tap on the coin balance opens
 * recharge. Once the views are set, it asks the server about an unfinished game and offers a
 * dialog that re-enters it. It also loads index data whose prize list drives a clickable marquee.
 * Every path into a machine ends in enterRoom, which either enters the machine or shows version
 * tips. AppState.lastLocation carries the reconnect log id between these steps.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.gz.common.ui.widgit.MarqueeView;

import app.util.AppUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameMachineActivity extends BaseFragmentActivity<PageMachineFragment> {
    public TextView coinTv, diamondTv;
    /**
     * Static, so every instance shares it. Each launch and each initData overwrite it with the
     * latest group type.
     */
    public static String mGroupType = "";

    public static void startActivity(Context context, String name, String group_id, String group_type) {
        // Set before the activity is created, so the value is already present. initData later
        // reads the same value back from the intent.
        mGroupType = group_type;
        Intent intent = new Intent(context, GameMachineActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("group_id", group_id);
        intent.putExtra("group_type", group_type);
        context.startActivity(intent);
    }

    /**
     * Fetches the machine by id with the user's code, the app version name and "android" as the
     * platform, with a loading indicator shown until the reply or failure arrives.
     */
    @Override
    public void enterRoom(String machineId) {
        Log.d("findMachineById", "BBBmachine_id=" + machineId);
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
                            // Dismissed first, so every return path, including a null body or a
                            // read failure, clears the loading indicator.
                            dissmissLoading();
                            if (response.body() == null) return;
                            // Read only once, because an OkHttp body can only be consumed once.
                            // The same string is parsed and then forwarded.
                            String str = response.body().string();
                            GameItem dataObject = AppUtils.fromJson(str, GameItem.class);
                            // A reply that does not parse into a GameItem ends here with no
                            // message.
                            if (dataObject == null) return;
                            // Code "200" passes the raw JSON to AppUtil.enterRoom. Any other code
                            // goes to AppUtil.updateVersionTips with the server's info text and
                            // the parsed item.
                            if ("200".equals(dataObject.getCode())) {
                                AppUtil.enterRoom(GameMachineActivity.this, str);
                            } else {
                                AppUtil.updateVersionTips(GameMachineActivity.this, dataObject.getInfo(), dataObject);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.logError("findMachineById JSONException= " + e.getLocalizedMessage());
                        }
                    }
                });
    }

    @Override
    public void initData() {
        String name = getIntent().getStringExtra("name");
        mGroupType = getIntent().getStringExtra("group_type");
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

        checkUserIsInGame();
        getIndexData();
    }

    @Override
    public PageMachineFragment getFragment() {
        // The fragment gets group_id straight from the intent and the group type from the shared
        // static field.
        return new PageMachineFragment(getIntent().getStringExtra("group_id"), mGroupType);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_without_coin;
    }

    /**
     * 掉线重连
     */
    private void checkUserIsInGame() {
        // Cleared first, so AppState.lastLocation holds a reconnect log id only after the user
        // confirms the dialog below.
        AppState.lastLocation = "";
        HttpBody body = HttpBody.getBody();
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().checkUserIsInGame(body.toJson())
                .enqueue(new MyRetrofitCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean model, String msg) {
                        // An isBool of -1 means there is nothing to resume. Any other value, such
                        // as 0 or 1, raises the dialog.
                        if (model.getIsBool() != -1) {
                            //有掉线，进入游戏解决
                            TipsDialog tipsDialog = new TipsDialog(GameMachineActivity.this, "提示", "您有未完成的游戏，请立即前往。", "确定", true);
                            tipsDialog.show();
                            tipsDialog.setOnClickSubmitListener(new OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    // Stored before enterRoom, so the log id is set by the time
                                    // the room is entered from this path.
                                    AppState.lastLocation = model.getUser_cost_log_id();
                                    enterRoom(model.getMachine_id());
                                }
                            });
                        }
                    }

                    // Failure is ignored and the screen carries on without a prompt.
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

    /**
     * 底部中奖走马灯
     */
    private void initIndexData(IndexBean model) {
        // The marquee starts only with a non-null model and a non-empty prize list; otherwise it
        // is left untouched.
        if (model != null && model.getPrizeList() != null && model.getPrizeList().size() > 0) {
            MarqueeView marqueeView = findViewById(R.id.mqv);
            marqueeView.startWithList(model.getPrizeList());
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {
                    // The clicked position indexes the same prize list, so clicking position 2
                    // enters the machine of the third prize.
                    enterRoom(model.getPrizeList().get(position).getMachine_id());
                }
            });
        }
    }
}
