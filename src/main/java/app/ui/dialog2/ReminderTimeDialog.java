/*
 * Dialog that shows, sets or cancels a reminder for one machine group. initView fills the hour
 * picker with 0–23 and the minute picker with 0–59, binds them to selectedHour and selectedMinute,
 * and wires both buttons. Its last step is loadReminderState. A reminder_time above 0 minutes
 * hides the pickers, shows the current time and sets reminderEnabled, so submitting cancels the
 * reminder. Otherwise the pickers are shown and submitting sets a new reminder in minutes. Both
 * buttons dismiss the dialog and then run the optional callback.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.bean.TiXingBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import com.gz.common.ui.views.DatePickerView;

import app.util.AppUtils;

import java.util.ArrayList;

import app.user.UserManager;
import app.util.helper.UiHelper;

/**
 * 用户提醒对话框
 */
public class ReminderTimeDialog extends BaseDialog {
    public Context context = null;
    /**
     * Sent as "machine_group_num" with the query, set and cancel requests.
     */
    public String machineGroupNum;

    public DatePickerView hourPicker;
    public DatePickerView minutePicker;
    public TextView tipText;
    /**
     * Changed only by the picker listeners. Both start at 0, matching the initial setSelected(0)
     * calls.
     */
    public int selectedHour = 0;
    public int selectedMinute = 0;
    /**
     * Decides what submitReminder does: true sends a cancel request, and false sends a set request
     * with the picked time.
     */
    public boolean reminderEnabled = false;

    public TextView submitText;
    public TextView cancelText;

    public Callback2 callback = null;

    public ReminderTimeDialog(Context context, String groupNum) {
        super(context);
        this.context = context;
        this.machineGroupNum = groupNum;
    }

    public void loadReminderState() {
        HttpBody httpBody = HttpBody.getBody();
        httpBody.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        httpBody.add("machine_group_num", machineGroupNum);
        ApiUtil.getTtlApi().queryMachineReminder(httpBody.toJson()).enqueue(new MyRetrofitCallback<TiXingBean>() {
            @Override
            public void onSuccess(TiXingBean data, String msg) {
                TiXingBean tiXingBean = data;
                // reminder_time is in minutes. For example, 135 shows 2 hours 15 minutes, 60 shows
                // 1 hour 0 minutes, and 45 uses the minutes-only text.
                if (tiXingBean.getReminder_time() > 0) {
                    if (tiXingBean.getReminder_time() >= 60) {
                        int hourPart = tiXingBean.getReminder_time() / 60;
                        int minPart = tiXingBean.getReminder_time() % 60;
                        tipText.setText(Html.fromHtml("当前提醒时间为<font color='#FF0000'>" + hourPart + "小时" + minPart + "分钟</font>"));
                    } else {
                        tipText.setText(Html.fromHtml(UiHelper.newBuilderOf("当前提醒时间为<font color='#FF0000'>").append(tiXingBean.getReminder_time()).append("分钟</font>").toString()));
                    }
                    tipText.setVisibility(View.VISIBLE);
                    hourPicker.setVisibility(View.GONE);
                    minutePicker.setVisibility(View.GONE);
                    reminderEnabled = true;

                    submitText.setText("取消提醒");
                    cancelText.setText("关闭");
                } else {
                    // With no reminder (0 or less), both pickers are reset to their first entry
                    // and shown, and the submit button becomes the set action.
                    hourPicker.setSelected(0);
                    minutePicker.setSelected(0);
                    tipText.setVisibility(View.GONE);
                    hourPicker.setVisibility(View.VISIBLE);
                    minutePicker.setVisibility(View.VISIBLE);
                    reminderEnabled = false;

                    submitText.setText("设置提醒");
                    cancelText.setText("关闭");
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                // If the query fails, the dialog closes and the message is shown through the
                // stored context.
                dismiss();
                AppUtils.showToast(ReminderTimeDialog.this.context, msg);
            }
        });
    }

    public void submitReminder() {
        if (reminderEnabled) {
            HttpBody httpBody = HttpBody.getBody();
            httpBody.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            httpBody.add("machine_group_num", machineGroupNum);
            ApiUtil.getTtlApi().cancelMachineReminder(httpBody.toJson()).enqueue(new ReminderCancelCallback(ReminderTimeDialog.this));
        } else {
            // For example, picking 01 hour and 30 minutes gives 1*60+30 = 90, which is sent as the
            // string "90"; 00 and 00 sends "0".
            int totalMinutes = selectedHour * 60 + selectedMinute;
            HttpBody httpBody = HttpBody.getBody();
            httpBody.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            httpBody.add("machine_group_num", machineGroupNum);
            httpBody.add("reminder_time", "" + totalMinutes);
            ApiUtil.getTtlApi().setMachineReminder(httpBody.toJson()).enqueue(new ReminderSetCallback(ReminderTimeDialog.this));
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_time_choose;
    }

    @Override
    public void initView() {
        // Back presses and outside touches are blocked, so the dialog closes only through the two
        // buttons, which also run the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tipText = findViewById(R.id.tv_tip);
        hourPicker = findViewById(R.id.hour_pv);
        minutePicker = findViewById(R.id.min_pv);

        ArrayList<String> hourList = new ArrayList<>();
        ArrayList<String> minuteList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                // Hours below 10 get a "0" prefix, so 5 becomes "05" followed by the hour suffix.
                hourList.add(UiHelper.concatStringIntString("0", i, "小时"));
            } else {
                hourList.add(UiHelper.concatStringIntString("", i, "小时"));
            }
        }

        for (int j = 0; j < 60; j++) {
            StringBuilder sb = new StringBuilder();
            if (j < 10) {
                sb.append("0");
            } else {
                sb.append("");
            }
            // Minutes are padded the same way; for example, 7 becomes "07" followed by the minute
            // suffix.
            minuteList.add(sb.append(j).append("分钟").toString());
        }

        hourPicker.setData(hourList);
        hourPicker.setSelected(0);
        minutePicker.setData(minuteList);
        minutePicker.setSelected(0);

        hourPicker.setOnSelectListener(new DatePickerView.SelectListener() {
            @Override
            public void onSelect(String text) {
                // The suffix is stripped before parsing, and Integer.parseInt reads "05" as 5, so
                // padded labels convert back to plain numbers.
                text=text.replace("小时","");
                selectedHour = Integer.parseInt(text);
            }
        });
        minutePicker.setOnSelectListener(new DatePickerView.SelectListener() {
            @Override
            public void onSelect(String text) {
                text = text.replace("分钟", "");
                selectedMinute = Integer.parseInt(text);
            }
        });

        submitText = findViewById(R.id.tv_submit);
        // The request is enqueued and the dialog closes at once without waiting. The result
        // appears later as a toast from ReminderSetCallback or ReminderCancelCallback.
        submitText.setOnClickListener(view -> {
            submitReminder();
            dismiss();
            if (callback != null) {
                callback.execute();
            }
        });

        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(view -> {
            dismiss();
            if (callback != null) {
                callback.execute();
            }
        });

        // Called last because the response handler writes to tipText, both pickers, submitText and
        // cancelText, which are all assigned above.
        loadReminderState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface Callback2 {
        void execute();
    }
}
