/*
 * Displays a rule text over the same animated background as HappyTimeDialog, with a close button
 * that dismisses it. The text is taken in the constructor and written to the view once in
 * initView, so changing description afterwards does not change what is shown.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.common.R;

import com.bumptech.glide.Glide;

public class HappyTimeRuleDialog extends BaseDialog {

    public ImageView closeButton = null;

    public TextView descriptionView = null;

    /**
     * Starts empty and is overwritten in the constructor before initView reads it.
     */
    public String description = "";

    public HappyTimeRuleDialog(Context context, String rule) {

        super(context);
        description = rule;
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_happytime_rule;
    }

    @Override
    public void initView() {
        ImageView mIvLoading = (ImageView) findViewById(R.id.iv_zpbg);
        Glide.with(getContext()).asGif().load(R.drawable.xjdp_dt).into(mIvLoading);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        descriptionView = findViewById(R.id.game_description);
        descriptionView.setText(description);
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
