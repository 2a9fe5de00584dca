/*
 * Tells a newly registered user how many coins were credited. The dialog cannot be cancelled by
 * back or outside touch. Both the close icon and the use button dismiss it and then run the
 * optional closeFunction supplied through doSomething.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gz.goldcoin.R;

import app.ui.dialog2.BaseDialog;

//新手注册奖励提示
public class NewPlayerDialog extends BaseDialog {


    public Context mC;
    /**
     * Inserted as-is through %s and then parsed as HTML, so any markup in it is rendered.
     */
    public String mGold;

    public NewPlayerDialog(Context context,String gold) {
        super(context);
        mC=context;
        mGold=gold;
    }

    /**
     * Runs after dismiss from either button. When null, the buttons only close the dialog.
     */
    public NewPlayerCloseFunction closeFunction = null;

    public void doSomething(NewPlayerCloseFunction function)
    {
        closeFunction = function;
    }

    public interface NewPlayerCloseFunction
    {
        void execute();
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeFunction!=null){
                    closeFunction.execute();
                }
            }
        });
        // With back and outside touches disabled, the two buttons are the way to close the dialog,
        // and both run closeFunction.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView tvUse=findViewById(R.id.tv_use);
        TextView tvDes=findViewById(R.id.tv_des);
        // For example, gold "100" gives 注册成功，100金币已入账，愿您游乐愉快.
        tvDes.setText(Html.fromHtml(String.format("注册成功，%s金币已入账，愿您游乐愉快",mGold)));
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Same order as the close icon: dismiss first, then the callback.
                if (closeFunction!=null){
                    closeFunction.execute();
                }
            }
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_newplayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
