/*
 * Hosts PGameFragment under a header showing the user's avatar, frame, name and coin balance.
 * Bottom tabs lead to the main, personal and rank screens. It can also log into an H5 game and
 * show it in landscape. initView binds the views, refreshes balances from the server when logged
 * in and, if a "gameId" extra is present, requests the game URL. openH5Game forces landscape and
 * stores that URL, and onConfigurationChanged opens H5GameDialog once the new configuration
 * arrives. initData fills the header, so it needs the views that initView binds.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.user.UserManager;
import app.config.LogUtil;
import com.example.bean.IndexBean;
import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.dialog.H5GameDialog;
import com.gz.goldcoin.ui.fragment.PGameFragment;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*TTL-H5游戏-PGameActivity*/
public class PGameActivity extends BaseFragmentActivity<PGameFragment> {

    /**
     * Starts without a game: initView finds no "gameId" extra and only shows the hub.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PGameActivity.class));
    }

    /**
     * gameId must be a decimal integer string, because initView passes it through Integer.valueOf
     * before the game login; e.g. "7" becomes game_id "7".
     */
    public static void startActivity(Context mContext, String gameId) {
        Intent intent = new Intent(mContext, PGameActivity.class);
        intent.putExtra("gameId", gameId);
        mContext.startActivity(intent);
    }

    public NetWorkImageView avatarIv, headFrameIv;
    public TextView nameTv, coinTv, diamondTv;

    public LinearLayout mainIv, meIv, rankIv;

    /**
     * Reads the user id straight from getUserInfo(), so a user must be stored; initView calls this
     * only when isLogin() is true. Failures are ignored, and the balances shown from the cached
     * user stay as they are.
     */
    public void getIndexData() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        ApiUtil.getTtlApi().getIndexData(body.toJson())
                .enqueue(new MyRetrofitCallback<IndexBean>() {
                    @Override
                    public void onSuccess(IndexBean body, String message) {
                        initIndexData(body);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
    }

    /**
     * Only the coin text is updated on screen, but both coin and integral are written back into
     * the shared UserInfo, so later reads through UserManager see the refreshed values.
     */
    private void initIndexData(IndexBean data) {
        if (data != null) {
            coinTv.setText(data.getUserMap().getUser_cost());
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            userInfo.setUser_integral(data.getUserMap().getUser_integral());
            userInfo.setUser_cost(data.getUserMap().getUser_cost());
            UserManager.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public void initData() {
        setTitle("");

        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);

        // Null when no user is stored; in that case the header keeps its layout defaults.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            avatarIv.setImageURI(userInfo.getUser_img());
            // The frame is shown only when the logo URL is non-null and non-empty; otherwise
            // INVISIBLE hides it while keeping its space.
            if (userInfo.getMember_level_logo() != null && !userInfo.getMember_level_logo().equals("")) {
                headFrameIv.setImageURI(userInfo.getMember_level_logo());
                headFrameIv.setVisibility(View.VISIBLE);
            } else {
                headFrameIv.setVisibility(View.INVISIBLE);
            }

            nameTv.setText(userInfo.getUser_nickname());
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Each tab opens its screen and finishes this one, so tabs replace this activity instead
        // of stacking on it; the null checks cover layouts without a given tab.
        if (mainIv != null)
            mainIv.setOnClickListener(v -> {
                TTLMainActivity.startActivity(this);
                finish();
            });

        if (meIv != null)
            meIv.setOnClickListener(v -> {
                PersonalActivity.startActivity(this);
                finish();
            });
        if (rankIv != null)
            rankIv.setOnClickListener(v -> {
                IntegralRankActivity.startActivity(this, 0);
                finish();
            });
    }

    /**
     * Holds the "gameId" extra; it becomes null when the screen starts without one, because
     * getStringExtra returns null for a missing key.
     */
    public String mGameId = "";

    @Override
    public void initView() {
        super.initView();

        avatarIv = findViewById(R.id.iv_avatar);
        headFrameIv = findViewById(R.id.iv_headframe);
        nameTv = findViewById(R.id.tv_name);
        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin())
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        mainIv = findViewById(R.id.ll_main);
        meIv = findViewById(R.id.ll_wode);
        rankIv = findViewById(R.id.ll_rank);

        // The balance refresh needs a logged-in user because getIndexData reads the user id.
        if (UserManager.getInstance().isLogin())
            getIndexData();

        mGameId = getIntent().getStringExtra("gameId");
        // Null and empty ids skip the login; e.g. "7" calls h5GameXXLLogin(7).
        if (mGameId != null && !mGameId.equals("")) {
            h5GameXXLLogin(Integer.valueOf(mGameId));
        }
    }


    // 是否打开了h5游戏
    public boolean isOpenH5Game = false;
    /**
     * Set together with isOpenH5Game by openH5Game and cleared right after onConfigurationChanged
     * shows the dialog.
     */
    public String openH5GameUrl = "";

    /**
     * Shows the pending game only on the first configuration change after openH5Game. The flag is
     * cleared before the dialog is built, so later changes do not reopen it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d("onConfigurationChanged", openH5GameUrl);
        if (isOpenH5Game) {
            isOpenH5Game = false;
            new H5GameDialog(this, openH5GameUrl).show();
            openH5GameUrl = "";
        }
    }

    /**
     * Does not show the game itself. It requests landscape and records the URL, and the dialog
     * opens from onConfigurationChanged once the new configuration is delivered.
     */
    public void openH5Game(String openH5GameUrl) {
        setRequestedOrientation(
                ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏

        isOpenH5Game = true;

        this.openH5GameUrl = openH5GameUrl;
    }

    /**
     * position is the game id. It shows the loader and posts user_code and game_id. The loader is
     * dismissed both on a network failure and on any response.
     */
    public void h5GameXXLLogin(final int position) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        body.add("game_id", String.valueOf(position));
        ApiUtil.getTtlApi().h5GameXXlLogin(body.toJson()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dissmissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The game id is stored in UserManager before any status or code check, so it
                    // is recorded even for unsuccessful replies.
                    UserManager.getInstance().setH5InGameId(String.valueOf(position));
                    dissmissLoading();
                    if (response.isSuccessful()) {
                        String res = response.body().string();

                        Gson parser = new Gson();
                        JsonObject bd = parser.fromJson(res, JsonObject.class);
                        // Gson reads only the top-level code; only when it is "200" is the same
                        // text parsed again with fastjson to walk data.d.
                        if ("200".equals(bd.get("code").getAsString())) {

                            JSONObject parseObj = JSON.parseObject(res);
                            String url = parseObj.getJSONObject("data").getJSONObject("d")
                                    .getString("url");
                            // A non-empty data.d.url opens the game; otherwise data.d.msg is shown
                            // as a toast if it is non-empty, and nothing happens when both are
                            // empty.
                            if (url != null && !url.equals("")) {
                                openH5Game(url);
                            } else {
                                url = parseObj.getJSONObject("data").getJSONObject("d")
                                        .getString("msg");
                                if (url != null && !url.equals("")) {
                                    showToast(url);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("h5GameXXlLogin JSONException= " + e.getLocalizedMessage());
                }

            }
        });
    }


    @Override
    public PGameFragment getFragment() {
        return new PGameFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_main_pgame;
    }
}
