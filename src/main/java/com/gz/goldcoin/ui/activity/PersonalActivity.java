/*
 * Personal-center screen hosting PersonalFragment in the "me" tab layout. Bottom tabs lead to the
 * main, rank, recharge and circle screens, and the H5 game tab is hidden. enterRoom looks up a
 * machine by id on the server. When the reply code is "200", it passes the raw JSON to
 * AppUtil.enterRoom.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.user.UserManager;
import app.config.AppVersionHelper;
import app.config.LogUtil;
import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.fragment.PersonalFragment;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

/*TTL-个人中心-PersonalActivity*/
public class PersonalActivity extends BaseFragmentActivity<PersonalFragment> {

    /**
     * Static, and set by startActivity to the caller's context; this file never reads it, and it
     * keeps that context after the caller leaves.
     */
    public static Context mContext;

    public static void startActivity(Context mContext) {
        PersonalActivity.mContext = mContext;
        mContext.startActivity(new Intent(mContext, PersonalActivity.class));
    }

    public LinearLayout mainIv, rankIv, shopIv, quanziIv, pGameIv;

    @Override
    public void initData() {
        setTitle("个人中心");
    }

    /**
     * The main, rank and circle tabs finish this screen after opening theirs. The shop tab only
     * opens RechargeActivity, so Back returns here. The null checks cover layouts without a given
     * tab.
     */
    @Override
    public void initListener() {
        super.initListener();

        if (mainIv != null)
            mainIv.setOnClickListener(v -> {
                TTLMainActivity.startActivity(this);
                finish();
            });
        if (rankIv != null)
            rankIv.setOnClickListener(v -> {
                IntegralRankActivity.startActivity(this, 0);
                finish();
            });
        if (shopIv != null)
            shopIv.setOnClickListener(v -> RechargeActivity.startActivity(this));
        if (quanziIv != null)
            quanziIv.setOnClickListener(v -> {
                QuanZiActivity.startActivity(this);
                finish();
            });
    }

    @Override
    public void initView() {
        super.initView();

        mainIv = findViewById(R.id.ll_main);
        rankIv = findViewById(R.id.ll_rank);
        shopIv = findViewById(R.id.ll_shop);
        pGameIv = findViewById(R.id.ll_h5game);
        // pGameIv is dereferenced without a check, so the layout must contain ll_h5game; it is
        // hidden and gets no listener.
        pGameIv.setVisibility(View.GONE);
        quanziIv = findViewById(R.id.ll_quanzi);
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_main_me;
    }


    @Override
    public PersonalFragment getFragment() {
        return new PersonalFragment();
    }


    /**
     * Sends machine_id, user_code, the app version name and the platform string "android"; a
     * stored user is required for user_code. The loader is dismissed on failure and at the start
     * of every response.
     */
    @Override
    public void enterRoom(String id) {
        showLoading();

        HttpBody body = HttpBody.getBody();
        body.add("machine_id", id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(),
                AppVersionHelper.getInstance(this).getVersionName(),
                "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dissmissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    dissmissLoading();
                    // Retrofit gives a null body for non-2xx replies, so those end silently with
                    // the loader already gone.
                    if (response.body() == null) {
                        return;
                    }
                    String gameItemStr = response.body().string();
                    // GameItem is parsed only to check the code; the full original string goes to
                    // AppUtil.enterRoom, so the room receives every field of the reply, not only
                    // those GameItem maps.
                    GameItem gameItem = AppUtils.fromJson(gameItemStr, GameItem.class);

                    if ("200".equals(gameItem.getCode())) {
                        AppUtil.enterRoom(PersonalActivity.this, gameItemStr);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("findMachineById JSONException= " + e.getLocalizedMessage());
                }
            }
        });
    }
}
