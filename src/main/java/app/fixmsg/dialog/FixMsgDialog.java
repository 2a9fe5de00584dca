/*
 * Shows a cancelable list of nine fixed fault descriptions and, on submit, passes the one at
 * selectedIndex to the registered OnSelectListener before dismissing. The constructor builds
 * everything: it inflates the layout, gives QuickMessageAdapter the list, installs a
 * DescriptionItemClickListener that receives this dialog and the adapter, and binds the submit and
 * close buttons.
 */
package app.fixmsg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.gz.common.R;

import java.util.Arrays;
import java.util.List;

import app.adapter.QuickMessageAdapter;

public class FixMsgDialog extends Dialog {
    public Context context;
    public List<String> faultList;
    /**
     * Index into faultMessages that onSubmitClick reads; it must stay between 0 and 8, or the
     * array lookup throws ArrayIndexOutOfBoundsException.
     */
    public int selectedIndex = 0;//默认选择第一个
    /**
     * Optional; while null, submit only dismisses the dialog.
     */
    public OnSelectListener listener = null;
    public String[] faultMessages={
            "机器异常/卡币",
            "中奖出故障，紧急！谢谢",
            "机器离线/无法上机",
            "投币不出币/不加积分",
            "无法正常下机",
            "视频黑屏/摄像头不正",

            "玻璃板较黑，请清洁",
            "spin不转/屏幕自动转",
            "雨刷控制不了"};

    public FixMsgDialog(Context context, GameItem item) {
        super(context, R.style.LoadingDialogTranslucentA);

        this.context = context;
        getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(com.midalor.live.qisheng.R.layout.ttl_game_fixmsg_dialog);
        RecyclerView rlv = findViewById(com.midalor.live.qisheng.R.id.rlv);
        LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        rlv.setLayoutManager(manager);

        // Arrays.asList wraps the array itself, so the adapter and onSubmitClick see the same nine
        // entries in the same order.
        faultList = Arrays.asList(faultMessages);
        QuickMessageAdapter adapter = new QuickMessageAdapter(rlv, faultList);
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new DescriptionItemClickListener(this,adapter));

        TextView tv_submit=findViewById(com.midalor.live.qisheng.R.id.tv_submit);
        tv_submit.setOnClickListener(v -> onSubmitClick());

        TextView tv_close=findViewById(com.midalor.live.qisheng.R.id.tv_close);
        tv_close.setOnClickListener(this::onCloseClick);

    }

    public void onCloseClick(View view){
        FixMsgDialog.this.dismiss();
    }

    public void  onSubmitClick(){
        if (listener != null) {
            // Example: with the default index 0, the listener receives the first message.
            listener.onSelected(faultMessages[selectedIndex]);
        }
        FixMsgDialog.this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //提交时返回选中的故障描述
    public interface OnSelectListener{
        /**
         * Called once per submit with the chosen text, just before the dialog dismisses.
         */
        public void onSelected(String text);
    }
}
