/*
 * Shows the game-record screen. initView requests the user's game record log and, on success,
 * builds a GameRecordFragment from its group list and adds it to the container. The hosted page
 * therefore appears only after the reply arrives.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.user.UserManager;
import app.util.helper.UiHelper;
import com.example.bean.GameRecordBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.GameRecordFragment;

public class GameRecordActivity extends BaseFragmentActivity<GameRecordFragment> {

    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, GameRecordActivity.class);
    }

    @Override
    public void initData() {
        setTitle("上机记录");
    }

    @Override
    public void initView() {
        // super.initView is not called here. The toolbar view fields are assigned by hand below,
        // and the request starts before them.
        HttpBody body = HttpBody.getBody();
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().getGameRecordLog(body.toJson()).enqueue(new MyRetrofitCallback<GameRecordBean>() {
            @Override
            public void onFailure(String msg, String code) {
                // On failure the server message is shown as a toast and no fragment is added.
                GameRecordActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(GameRecordBean recordModel, String msg) {
                // The fragment is stored in mFragment as well as added to fl_container, so the
                // inherited field points at the page actually shown.
                mFragment = new GameRecordFragment(recordModel.getGroupList());
                addFragment(R.id.fl_container, mFragment);
            }
        });

        backIv = findViewById(R.id.back_page);
        titleTv = findViewById(R.id.tv_title);
        titleRightTv = findViewById(R.id.tv_toolbar_right);
        toolbarRightIv = findViewById(R.id.iv_toolbar_right);

        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public GameRecordFragment getFragment() {
        // No fragment is supplied here; it comes from the request callback in initView instead.
        return null;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
