/*
 * Builds a start notice from a GameUserBaoJiStart that shows its info text, the duration in
 * minutes and seconds, the guaranteed amount and the stored coins, each highlighted in red through
 * HTML. The dialog cannot be cancelled by back or outside taps. Its single button only dismisses
 * it, and no listener is involved.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.game.bean.GameStartReturn;
import com.gz.common.R;

import app.ui.dialog2.BaseDialog;

public class BaojiStartDialog extends BaseDialog {

    public GameStartReturn.GameUserBaoJiStart startInfo;

    public BaojiStartDialog(Context context, GameStartReturn.GameUserBaoJiStart startInfo) {
        super(context);
        this.startInfo = startInfo;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_baoji_start_tip;
    }

    @Override
    public void initView() {
        findViewById(com.gz.common.R.id.tv_submit).setOnClickListener(v -> dismiss());

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView textView = findViewById(R.id.textView);
        textView.setText(startInfo.getBaojistartinfo());

        TextView baijitime = findViewById(R.id.baijitime);
        // Unlike the end dialog, there is no empty check here, so the value must be a numeric
        // string. For example, "90000" gives 90 seconds, m 1 and s 30, shown as 1分钟30秒. "60000"
        // shows only 1分钟.
        int total = Integer.valueOf(startInfo.getBaojistartsj()) / 1000;
        int m = total / 60;
        int s = total % 60;
        if (s == 0) {
            baijitime.setText(Html.fromHtml(String.format("包机时间：<font color='#ff0000'>%d分钟</font>", m)));
        }else {
            baijitime.setText(Html.fromHtml(String.format("包机时间：<font color='#ff0000'>%d分钟%d秒</font>", m, s)));
        }

        TextView baodinum = findViewById(R.id.baodinum);
        // The guaranteed and stored amounts are formatted with %s, so a null value appears as the
        // text "null".
        baodinum.setText(Html.fromHtml(String.format("保底获得：<font color='#ff0000'>%s</font>", startInfo.getBaojistartbd())));

        TextView mycoin = findViewById(R.id.mycoin);
        mycoin.setText(Html.fromHtml(String.format("暂存币数：<font color='#ff0000'>%s</font>", startInfo.getBaojistartsrc())));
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
