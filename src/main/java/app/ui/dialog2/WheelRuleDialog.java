/*
 * Shows a rule text, passed in at construction, in ttl_dialog_jpwheel_rule. initView binds
 * iv_close to dismissDialog and puts description into game_description. Between onCreate and
 * onStop the dialog is registered on EventBus, and each HttpEvent posted in that span is only
 * logged, on the main thread, with its status.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.event.HttpEvent;
import com.gz.common.R;

import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WheelRuleDialog extends BaseDialog {
    public ImageView closeButton = null;
    public TextView descriptionView = null;
    public String description = "";

    public WheelRuleDialog(Context context, String description) {
        super(context);
        this.description = description;
    }
    public void dismissDialog(){
        this.dismiss();
    }
    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_jpwheel_rule;
    }

    @Override
    public void initView() {
        this.closeButton = findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(v -> dismissDialog());
        this.descriptionView = findViewById(R.id.game_description);
        this.descriptionView.setText(description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register requires a @Subscribe method, which onGetMessage provides; the matching
        // unregister is in onStop.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {
        Log.d("JPWheelRuleDialog", UiHelper.newBuilderOf("message=").append(event.getStatus()).toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
