/*
 * Popup that shows the reward amount from AppState.indexBean, with a close button and a get
 * button. The get button dismisses the dialog, then notifies the optional PopupListener.
 */
package app.ui.dialog2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.common.R;

import app.config.AppState;

public class RewardPopupDialog extends BaseDialog {
    public ImageView ivTkImg;
    public ImageView ivGet;
    public PopupListener listener = null;

    public RewardPopupDialog(Context context) {
        super(context);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_popup;
    }

    @Override
    public void initView() {
        ivTkImg = findViewById(R.id.iv_tk_img);
        TextView tvGold = findViewById(R.id.tv_gold);
        // Requires AppState.indexBean to be set before the dialog is shown; the number is turned
        // into text by string concatenation.
        tvGold.setText("" + AppState.indexBean.getReward_num());

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        ivTkImg.setOnClickListener(v -> {
        });

         ivGet = findViewById(R.id.iv_get);
         ivGet.setOnClickListener(v -> {
             dismiss();
             if (listener != null) {
                 listener.onPopupCompleted();
             }

         });
    }

    public interface PopupListener {
        void onPopupCompleted();
    }

}
