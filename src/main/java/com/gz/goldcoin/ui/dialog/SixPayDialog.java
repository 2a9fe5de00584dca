/*
 * Payment dialog that shows one image loaded from a URL. Tapping the image closes the dialog and
 * then calls the registered pay callback, if any; the close icon only dismisses.
 */
package com.gz.goldcoin.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gz.goldcoin.R;

import app.ui.dialog2.BaseDialog;

/**
 * 支付弹窗
 */
public class SixPayDialog extends BaseDialog {

    public String tk_img = "";
    public ImageView ivTkImg;
    public OnPayImpl payImpl;

    public SixPayDialog(Context context,String tk_img) {
        super(context);
        this.tk_img=tk_img;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_six_pay;
    }

    @Override
    public void initView() {
        ivTkImg=findViewById(R.id.iv_tk_img);
        // An empty URL skips loading, so the image view keeps whatever the layout gives it.
        if (!tk_img.isEmpty()){
            Glide.with(getContext()).load(tk_img).into(ivTkImg);
        }
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        ivTkImg.setOnClickListener(view -> {
            // The dialog is dismissed before the callback runs, so whatever onPay opens appears
            // after the dialog is gone.
            dismiss();
            if (payImpl!=null) payImpl.onPay();
        });
    }


    public interface OnPayImpl {
        void onPay();
    }

    public void setPayImpl(OnPayImpl payImpl) {
        this.payImpl = payImpl;
    }
}
