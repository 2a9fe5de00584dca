/*
 * Shows an expiring-voucher notice for the first voucher in the given bean: its number, name,
 * expiry time and a message with the name in red. The dialog cannot be closed with back or by
 * touching outside. It closes only through the close icon or the use button, and both paths
 * dismiss and then run the callback registered with doSomething, if there is one. The use button
 * sends voucher type "2" to the main activity and every other type to the recharge screen.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.bean.CardVoucherBean;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;

import app.ui.dialog2.BaseDialog;

/**
 * 优惠卡券到期对话框
 */
public class DiscountDialog extends BaseDialog {

    public Context mC;
    public CardVoucherBean mModel;
    public CardVoucherBean.CardVoucherData mData;

    public interface DiscountCloseFunction{
        void execute();
    }
    /**
     * Optional hook run after either close path; registered with doSomething.
     */
    public DiscountCloseFunction closeFunction = null;

    public DiscountDialog(Context context, CardVoucherBean model) {
        super(context);
        mC = context;
        mModel = model;
        // Only the first voucher is shown. An empty voucher list makes get(0) throw
        // IndexOutOfBoundsException when the dialog is constructed.
        mData = model.getVoucherList().get(0);
    }

    public void doSomething(DiscountCloseFunction f){
        closeFunction = f;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener((v)->{
            dismiss();
            if(closeFunction != null)
                closeFunction.execute();
        });

        // Forces the user to pick one of the two buttons, so closeFunction always has a chance to
        // run.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_process = (TextView) findViewById(R.id.tv_process);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_goto = (TextView) findViewById(R.id.tv_goto_use);
        TextView tv_use = (TextView) findViewById(R.id.tv_use);
        TextView tv_des = (TextView) findViewById(R.id.tv_des);

        tv_process.setText(mData.getVoucher_num());
        tv_name.setText(mData.getVoucher_name());
        tv_time.setText("有效期至" + mData.getVoucher_expire_time());

        // Hidden so that tv_use is the only action button.
        tv_goto.setVisibility(View.GONE);

        // The voucher name is placed inside a font tag, and Html.fromHtml renders that part of the
        // sentence in red.
        tv_des.setText(Html.fromHtml(String.format("您有一张【<font color='#ff0000'>%s</font>】即将过期~",mData.getVoucher_name())));

        tv_use.setOnClickListener((v)->{
            // A constant-first equals means a null voucher type falls through to the recharge
            // screen instead of throwing.
            if("2".equals(mData.getVoucher_type())){
                TTLMainActivity.startActivity(mC);
            }else {
                RechargeActivity.startActivity(mC);
            }
            dismiss();
            if(closeFunction != null)
                closeFunction.execute();
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_discount;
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
