/*
 * Shows a coin reward hint that the back key and outside touches cannot cancel. It displays the
 * coin count as "x" followed by the count, and an icon loaded from a URL. Either the close icon or
 * the use button dismisses the dialog and then runs the optional closeListener, which callers
 * assign after construction.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import app.util.helper.UiHelper;

public class CoinHintDialog extends BaseDialog {
    public String coinCount;
    public Context context19;
    /**
     * Null by default; when set, it runs after dismiss() from either button.
     */
    public OnCloseListener closeListener = null;
    public String iconUrl;

    public CoinHintDialog(Context context, String coinCount, String pic) {
        super(context);
        context19 = context;
        this.coinCount = coinCount;
        iconUrl = pic;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_gxhd;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener((View v) -> {
            dismiss();
            if (null != closeListener) {
                closeListener.execute();
            }
        });
        // With back and outside touches disabled, the two click handlers are the only ways the
        // user can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_use = findViewById(R.id.tv_use);
        TextView tv_des = findViewById(R.id.tv_des);
        // For example, a coinCount of "50" shows "x50".
        UiHelper.setFormattedHtml("x%s", new Object[]{coinCount}, tv_des);
        ((NetWorkImageView) findViewById(R.id.tv_icon)).loadImage(context19, iconUrl, R.drawable.ttl_coin);

        tv_use.setOnClickListener((View v) -> {
            dismiss();
            if (null != closeListener) {
                closeListener.execute();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface OnCloseListener {
        void execute();
    }
}
