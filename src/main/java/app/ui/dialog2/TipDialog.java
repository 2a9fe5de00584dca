/*
 * Confirmation dialog that closes only through its two buttons, since back presses and outside
 * touches are disabled. Confirm posts an HttpEvent with
 * EventType.MqttService_OpenKongXianMachine's index over EventBus and then closes; cancel just
 * closes. Either way, listener.onClosed runs after dismiss when a listener is set.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.event.HttpEvent;
import com.gz.common.R;
import com.gz.common.ui.base.CBaseActivity;

import app.config.EventType;

import org.greenrobot.eventbus.EventBus;

public class TipDialog extends BaseDialog{
    public TextView submitButton;
    public TextView cancelButton;

    /** Told when either button closes the dialog. */
    public interface TipListener{
        void onClosed();
    }

    /**
     * Optional; it must be set before a button is pressed to be told.
     */
    public TipListener listener = null;

    public TipDialog(Context context){
        super(context);
    }

    @Override
    public int initLayoutId(){
        return R.layout.ttl_dialog_tixing;
    }

    /**
     * 功能：初始化提示弹窗内容
     * 作用：处理确认和取消按钮的点击逻辑。
     */
    @Override
    public void initView(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView contentTextView = findViewById(R.id.tv_tip);

        submitButton = findViewById(R.id.tv_submit);
        // The event is posted before dismiss, and the listener is called after it.
        submitButton.setOnClickListener(v -> {
            EventBus.getDefault().post(
                    new HttpEvent(EventType.MqttService_OpenKongXianMachine.getIndex()));
            dismiss();

            if(listener != null){
                listener.onClosed();
            }
        });
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(v -> {
            dismiss();

            if(listener != null){
                listener.onClosed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
