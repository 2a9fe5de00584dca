/*
 * Shows the login consent dialog: styled text with two tappable policy links, plus agree and
 * cancel buttons. initLayoutId names the layout and initView binds its views and builds the text.
 * Each link calls lookInfo with a fixed id. lookInfo fetches that document's name and key from the
 * server and opens a detail screen with them. Both buttons first notify the optional
 * OnLoginTipImpl set through setOnClickSubmitListener, then dismiss. With no listener set, they
 * only dismiss.
 */
package com.gz.goldcoin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;

import app.util.AppUtils;

import app.ui.dialog2.BaseDialog;

//登录提示   登录弹出用协议的合规弹框
public class LoginTipsDialog extends BaseDialog {
    /**
     * lookInfo casts this to Activity, so the dialog must be built with an Activity context.
     */
    public Context mC;
    public OnLoginTipImpl mClickImpl;

    public LoginTipsDialog(Context context) {
        super(context);
        mC = context;
    }

    //查看协议详情
    private void lookInfo(String init_id){
        // Sends init_id together with the channel id. On success, the returned name and key open
        // HelpQuestionDetailsActivity. On failure, the message is toasted and nothing opens.
        HttpBody body = HttpBody.getBody();
        body.add("init_id", init_id);
        // The cast throws ClassCastException when the context is not an Activity.
        body.add("channel_id", AppUtil.getChannel((Activity) mC));
        ApiUtil.getTtlApi().getUtilInitData(body.toJson()).enqueue(new MyRetrofitCallback<AboutUsBean.AboutUsData>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(mC, msg);
            }

            @Override
            public void onSuccess(AboutUsBean.AboutUsData model, String msg) {
                HelpQuestionDetailsActivity.startActivity(mC, model.getInit_name(), model.getInit_key());
            }
        });
    }

    @Override
    public void initView() {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. onCancel runs before dismiss, so the callback fires
                // while the dialog is still open.
                if(mClickImpl != null)
                {
                    mClickImpl.onCancel();
                }
                dismiss();
            }
        });

        ((TextView) findViewById(R.id.tv_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickImpl != null)
                {
                    // The agree path uses the same order as cancel: report first, then dismiss.
                    mClickImpl.onAgree();
                }
                dismiss();
            }
        });

        TextView tvContent = findViewById(R.id.tv_content);

        // Each append call adds one coloured run and each appendClick adds one tappable run. The
        // call order is the order the text reads on screen.
        CharSequence string = new ChatMessageSpannableStr.Builder()
                .append("欢迎使用本app，我们非常重视您的个人信息和隐私保护。在您使用服务之前，请仔细阅读",
                        Color.parseColor("#FF0A4D87"))
                .appendClick("《隐私政策》", new ClickableSpan() {
                    // Paint 中有设置文本的抗锯齿、删除线、字体颜色等的方法
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The fixed id picks which document lookInfo fetches; the second link
                        // passes 112 instead.
                        lookInfo("111");
                    }
                    // 修改ClickableSpan 中的更新绘制状态方法
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link paint first, so the colour and underline
                        // lines that follow override it.
                        super.updateDrawState(ds);
                        // 设置字体颜色
                        ds.setColor(Color.parseColor("#FFFBB11B"));
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                })
                .append("和",Color.parseColor("#FF0A4D87"))
                .appendClick("《未成年人保护协议》", new ClickableSpan() {
                    // Paint 中有设置文本的抗锯齿、删除线、字体颜色等的方法
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Same handling as the first link, with a different document id.
                        lookInfo("112");
                    }
                    // 修改ClickableSpan 中的更新绘制状态方法
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置字体颜色
                        ds.setColor(Color.parseColor("#FFFBB11B"));
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                })
                .append("我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n\n",
                        Color.parseColor("#FF0A4D87"))

                .append("同时我们禁止未成年人在app内操作。\n\n",
                        Color.parseColor("#FFFBB11B"))
                .append("如您同意此政策，请点击【同意】并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。",
                        Color.parseColor("#FF0A4D87"))
                .build().getMessageInfo();
        //重点：setMovementMethod一定要写，否则ClickableSpan不起作用
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(string);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_login_tip;
    }
    //设置点击监听
    public void setOnClickSubmitListener(OnLoginTipImpl clickImpl) {
        // Holds a single listener. A later call replaces the earlier one, and null makes both
        // buttons only dismiss.
        mClickImpl = clickImpl;
    }

    /**
     * Button callbacks. Each fires once per click, just before the dialog dismisses.
     */
    public interface OnLoginTipImpl {

        //同意
        void onAgree();

        //取消
        void onCancel();

    }
}
