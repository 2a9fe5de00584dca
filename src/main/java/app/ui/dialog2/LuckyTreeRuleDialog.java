/*
 * Shows the rule text passed to the constructor in a text view, with a close icon that dismisses
 * the dialog. The layout is chosen from BaseDialog's m_ori. Between onCreate and onStop the dialog
 * is registered on EventBus, where HttpEvent messages are only logged and change nothing on
 * screen.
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

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LuckyTreeRuleDialog extends BaseDialog {
    public ImageView ivClose=null;
    public TextView tvGameDec=null;
    /**
     * Replaced by the constructor argument, then copied into tvGameDec in initView.
     */
    public String mData="";
    public LuckyTreeRuleDialog(Context context,String data) {
        super(context);
        mData=data;
    }

    public void closeDialog(){
        dismiss();
    }
    @Override
    public int initLayoutId() {
        // m_ori comes from BaseDialog. Only the value 1 selects the first layout; any other
        // value selects the _wsy one.
        if (m_ori==1){
            return R.layout.ttl_dialog_cunqianguan_guize;
        }else {
            return R.layout.ttl_dialog_cunqianguan_guize_wsy;
        }

    }

    @Override
    public void initView() {
        ivClose=findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v->{ closeDialog();
        });
        tvGameDec=findViewById(R.id.game_description);
        tvGameDec.setText(mData);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by EventBus.getDefault().unregister(this) in onStop; change or move both together.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent status) {
        // Logging is the only effect of an HttpEvent here.
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(status.getStatus()).toString());
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
