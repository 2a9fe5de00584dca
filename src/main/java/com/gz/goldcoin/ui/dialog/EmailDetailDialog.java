/*
 * Shows one mail's content and any gold or points reward, and lets the user claim it.
 * isHaveGoldReward decides whether the reward icon and score text are visible and which label a
 * read mail shows: 已领取 when it carried a reward, otherwise 朕已阅. An unclaimed mail shows 一键领取 and,
 * when tapped, posts the user id and mail id to the claim endpoint. The button stays disabled
 * while the request runs, is enabled again with a toast on failure, and stays disabled with the
 * read label on success. The optional close callback runs after the close icon dismisses the
 * dialog.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bean.EmailDetailBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import app.ui.dialog2.BaseDialog;
import app.util.helper.UiHelper;
import app.util.AppUtils;

public class EmailDetailDialog extends BaseDialog {

    public interface CloseFunction {
        void execute();
    }

    public CloseFunction closeFunction = null;
    /**
     * Source of all displayed values; mail_cost and mail_integral are read as integer strings.
     */
    public EmailDetailBean.EmailDetailData mEmailDetailData;

    public EmailDetailDialog(Context context, EmailDetailBean.EmailDetailData emailDetailData) {
        super(context);
        mEmailDetailData = emailDetailData;

    }

    public void doSomething(CloseFunction f) {
        closeFunction = f;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            dismiss();
            if (closeFunction != null)
                closeFunction.execute();
        });

        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mEmailDetailData.getMail_content());
        TextView tv_receive = findViewById(R.id.tv_receive);
        TextView icon = findViewById(R.id.icon);
        TextView score = findViewById(R.id.score);
        icon.setVisibility(isHaveGoldReward() ? View.VISIBLE : View.GONE);
        score.setVisibility(isHaveGoldReward() ? View.VISIBLE : View.GONE);
        // Example: a mail_cost of "50" gives "50金币", and "0" or null gives an empty string. A
        // non-numeric value throws NumberFormatException from Integer.valueOf.
        String gold = mEmailDetailData.getMail_cost() != null && Integer.valueOf(mEmailDetailData.getMail_cost()) != 0 ? mEmailDetailData.getMail_cost() + "金币" : "";
        // When mail_integral is null or "0", the score text is just the gold part; otherwise the
        // points amount and 积分 are appended after the gold text.
        String result = mEmailDetailData.getMail_integral() != null && Integer.valueOf(mEmailDetailData.getMail_integral()) != 0
                ? UiHelper.concatTwo(gold, "  ").append(mEmailDetailData.getMail_integral()).append("积分").toString() : gold;

        score.setText(result);
        // Only the exact string "1" counts as claimed. Any other value, including null, shows the
        // claim button.
        if ("1".equals(mEmailDetailData.getIs_get())) {//已领取
            if (isHaveGoldReward()) {
                tv_receive.setText("已领取");
            } else {
                tv_receive.setText("朕已阅");
            }
        } else {//未领取
            tv_receive.setText("一键领取");
            tv_receive.setOnClickListener((v) -> {
                // Disabled at once so repeated taps cannot send duplicate claim requests while one
                // is in flight.
                tv_receive.setEnabled(false);
                //一键领取
                HttpBody httpBody = HttpBody.getBody();
                UiHelper.addUserIdTo(httpBody, "user_id");
                httpBody.add("mail_id", mEmailDetailData.getMail_id());
                ApiUtil.getTtlApi().getEmailCoin(httpBody.toJson())
                        .enqueue(new MyRetrofitCallback<String>() {
                            @Override
                            public void onFailure(String msg, String code) {
                                // Enabled again so the user can retry after the failure toast.
                                tv_receive.setEnabled(true);
                                AppUtils.showToast(getContext(), msg);
                            }

                            @Override
                            public void onSuccess(String str, String msg) {
                                // Left disabled after success so the same mail cannot be claimed
                                // twice from this dialog.
                                tv_receive.setEnabled(false);
                                if (isHaveGoldReward()) {
                                    tv_receive.setText("已领取");
                                } else {
                                    tv_receive.setText("朕已阅");
                                }
                            }
                        });
            });
        }

    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_email_details;
    }

    /**
     * True when either amount is present and non-zero. Example: cost "0" with integral "10" gives
     * true, and both null gives false.
     */
    public boolean isHaveGoldReward() {
        return (mEmailDetailData.getMail_cost() != null && Integer.valueOf(mEmailDetailData.getMail_cost()) != 0) || (mEmailDetailData.getMail_integral() != null && Integer.valueOf(mEmailDetailData.getMail_integral()) != 0);
    }

}
