/*
 * Builds a dialog from a GameUserBaoJiEnd that shows its info text, the session duration, the
 * gained amount, the stored coins and the account coins. Each value is highlighted in red through
 * Html.fromHtml. The close icon only dismisses the dialog. The submit button calls the optional
 * listener and then dismisses. Back presses and outside taps are switched off.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.game.bean.GameStartReturn;
import com.gz.common.R;

import app.user.OnSubmitListener;
import app.ui.dialog2.BaseDialog;

public class BaojiEndDialog extends BaseDialog {

    /**
     * Read in initView, so it must hold the data before the dialog's view is built.
     */
    public GameStartReturn.GameUserBaoJiEnd endInfo;

    public BaojiEndDialog(Context context, GameStartReturn.GameUserBaoJiEnd endInfo) {
        super(context);
        this.endInfo = endInfo;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_baoji_end_tip;
    }

    @Override
    public void initView() {
        findViewById(com.gz.common.R.id.iv_close).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(com.midalor.live.qisheng.R.id.tv_submit)).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        });

        // With both turned off, only the close icon and the submit button can end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView textView = findViewById(R.id.textView);
        textView.setText(endInfo.getBaojiendinfo());

        TextView baijitime = findViewById(R.id.baijitime);
        // An empty duration string skips this block, so the time view keeps its text from the
        // layout.
        if (!endInfo.getBaojiendsj().equals("")) {
            // The value is divided by 1000 into whole seconds and then split into minutes and
            // seconds. For example, "125000" gives total 125, m 2 and s 5, shown as 2分钟5秒.
            // "120000" gives s 0, so only 2分钟 is shown. A non-numeric string makes Integer.valueOf
            // throw NumberFormatException.
            int total = Integer.valueOf(endInfo.getBaojiendsj()) / 1000;
            int m = total / 60;
            int s = total % 60;
            if (s == 0) {
                baijitime.setText(Html.fromHtml(String.format("包机时间：<font color='#ff0000'>%d分钟</font>", m)));
            }else {
                baijitime.setText(Html.fromHtml(String.format("包机时间：<font color='#ff0000'>%d分钟%d秒</font>", m, s)));
            }
        }

        TextView baodinum = findViewById(R.id.baodinum);
        // Hidden first so the row appears only when the amount is non-null.
        baodinum.setVisibility(View.GONE);
        if (endInfo.getBaojiendbd() != null) {
            baodinum.setText(Html.fromHtml(String.format("本次获得：<font color='#ff0000'>%s</font>", endInfo.getBaojiendbd())));
            baodinum.setVisibility(View.VISIBLE);
        }

        TextView mycoin = findViewById(R.id.mycoin);
        mycoin.setText(Html.fromHtml(String.format("暂存币数：<font color='#ff0000'>%s</font>", endInfo.getBaojiendsrc())));

        TextView totalcoin = findViewById(R.id.totalcoin);
        // Same pattern as the amount row: the account total shows only when it is non-null.
        totalcoin.setVisibility(View.GONE);
        if (endInfo.getBaojiendzongshu() != null) {
            totalcoin.setText(Html.fromHtml(String.format("账户币数：<font color='#ff0000'>%s</font>", endInfo.getBaojiendzongshu())));
            totalcoin.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Checked at tap time, so it can be set any time before the user presses submit.
     */
    public OnSubmitListener listener;

}
