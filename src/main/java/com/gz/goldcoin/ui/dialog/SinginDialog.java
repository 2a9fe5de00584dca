/*
 * Shows a sign-in reward grid and sends the day's sign-in request to the server. The constructor
 * stores the title, button text, context and sign-in data, and initView uses them to fill the
 * views and build the grid. A tap on submit picks the reward to claim from the stored list and
 * sends it with the user id through the API. The dialog closes only when the request succeeds; a
 * failure shows the server's error message and leaves it open.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.signin.SignInAdapter;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.dialog2.BaseDialog;
import app.config.DensityUtil;
import app.ui.widgets.GridSpacingItemDecoration;
import app.util.AppUtils;

public class SinginDialog extends BaseDialog {
    public String mTitle;
    public String mSubmit;
    public Context mC;
    public RecyclerView signInRlv;

//    对外的点击事件接口
    public OnSubmitListener mClickImpl;
    public IndexBean mSignInBean;

    public SinginDialog(Context context, IndexBean signInBeans, String title, String submit) {
        super(context);
        mTitle = title;
        mSubmit = submit;
        mC = context;
        mSignInBean=signInBeans;
    }

    public SinginDialog(Context context) {
        super(context);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_signin;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        TextView tvTitle = findViewById(R.id.tv_title);
        if (!AppUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        TextView tvSubmit = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(mSubmit)) {
            tvSubmit.setText(mSubmit);
        }

        tvSubmit.setOnClickListener(v -> {
            // Stays empty when there is no data, the list is empty or no entry matches, so the
            // request then carries an empty reward_id.
            String cumulative_id="";
            if (mSignInBean!=null&&mSignInBean.getSigninList().size()>0){
                for (IndexBean.SigninList signinList:mSignInBean.getSigninList()){
                    // The literal is compared first, so an entry with a null is_true simply fails
                    // to match. Only the first "0" entry is claimed: with is_true values "1", "1",
                    // "0", "0", the third entry's cumulative_id is sent.
                    if ("0".equals(signinList.getIs_true())){
                        cumulative_id=signinList.getCumulative_id();
                        break;
                    }
            }
        }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("reward_id", cumulative_id);
            ApiUtil.getTtlApi().addSigninData(body.toJson())
                    .enqueue(new MyRetrofitCallback<Object>() {
                        @Override
                        public void onFailure(String err, String code) {
                            // On failure the error text from the callback is shown, and the dialog
                            // stays open so the user can try again.
                            AppUtils.showToast(mC,err);
                        }

                        @Override
                        public void onSuccess(Object data, String desc) {
                            AppUtils.showToast(mC,"签到成功");
                            dismiss();
                        }
                    });

        });


        //签到
        signInRlv = findViewById(R.id.rlv_signin);
        // The spacing count of 4 must match the layout manager's span count below; 9dp is
        // converted to pixels for the current screen density.
        signInRlv.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dpToPx(mC, 9.0F)));
        GridLayoutManager layoutManager = new GridLayoutManager(mC, 4);
        //最后一个元素占两列
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last entry takes two of the four columns. With 7 entries, positions 0–3 fill
                // the first row, and positions 4 and 5 plus position 6 (two cells) fill the
                // second.
                if (position==mSignInBean.getSigninList().size()-1)
                return 2;
                return 1;
            }
        });
        // The adapter gets the same list the span lookup measures, together with the sign-in day
        // count.
        SignInAdapter adapter=new SignInAdapter(signInRlv,mSignInBean.getSigninList(),mSignInBean.getSignin_day());
        signInRlv.setAdapter(adapter);
        signInRlv.setLayoutManager(layoutManager);
    }

    public void setOnClickSubmitListener(OnSubmitListener clickImpl) {
        mClickImpl = clickImpl;
    }
}
