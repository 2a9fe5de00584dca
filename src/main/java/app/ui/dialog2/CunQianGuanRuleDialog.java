/*
 * Dialog that shows the rule text. initView wires the close icon, finds descriptionText and
 * enqueues the qunQianGuanRule request. Its RuleLoadCallback writes the returned instruction into
 * descriptionText. The dialog registers on the EventBus in onCreate and unregisters in onStop, and
 * HttpEvent messages it receives are only logged.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.event.HttpEvent;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;

import app.util.helper.UiHelper;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ルール説明ダイアログ
 */
public class CunQianGuanRuleDialog extends BaseDialog {
    public ImageView closeView = null;
    public TextView descriptionText = null;
    public Context context = null;

    public CunQianGuanRuleDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int initLayoutId() {
        // Picks the layout from the inherited m_ori value: 1 selects the
        // ttl_dialog_cunqianguan_guize layout, and any other value selects the _wsy variant.
        return m_ori == 1 ? R.layout.ttl_dialog_cunqianguan_guize : R.layout.ttl_dialog_cunqianguan_guize_wsy;
    }

    @Override
    public void initView() {
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onCloseClick);
        // descriptionText must be assigned before the request below, because RuleLoadCallback
        // writes into it when the response arrives.
        descriptionText=findViewById(R.id.game_description);

        HttpBody httpBody = HttpBody.getBody();
        // The helper receives the body and the "user_id" key and returns the API object; the
        // body's JSON is then sent through qunQianGuanRule.
        UiHelper.addUserIdAndGetApi(httpBody, "user_id")
                .qunQianGuanRule(httpBody.toJson()).enqueue(new RuleLoadCallback(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration here pairs with the unregister in onStop; onGetMessage receives events only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent httpEvent) {
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(httpEvent.getStatus()).toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
