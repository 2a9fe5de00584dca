/*
 * Bottom-left chat dialog that lets the user pick one of a fixed set of quick messages and send it
 * as a room comment. ChatItemClickListener writes selectedIndex and the sendTv click calls
 * sendComment. A java.util.Timer drives CountdownTask, which posts to CountdownHandler, so
 * countdown is lowered and the button redrawn on the handler's thread. The fields timer,
 * countdownHandler and countdown are shared with those helper classes, which read and clear them
 * directly. Sending starts a five-second countdown, posts the comment and dismisses the dialog.
 */
package app.fixmsg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.bean.URLConfig;
import com.example.http.retrofit.ApiUtil;
import com.midalor.live.qisheng.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import app.adapter.QuickMessageAdapter;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class GameChatDialog extends Dialog {
    public Context context;
    public int selectedIndex = 0;
    public List<String> messages;
    public Timer timer;
    public Handler countdownHandler = null;
    /**
     * Seconds left before another send is allowed; 0 means sending is enabled.
     */
    public int countdown = 0;
    public GameItem gameItem;

    public GameChatDialog(Context context, GameItem gameItem) {
        super(context, com.gz.common.R.style.LoadingDialogTranslucentA);
        this.context = context;
        this.gameItem = gameItem;
        this.timer = null;
        this.countdown = 0;
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        String[] contents = new String[]{
                "还有谁？！还有谁？！~~",
                "厉害厉害~",
                "嗨呀大家吼！",
                "哇~哇~哇~大神请收下我的下巴",
                "天灵灵地灵灵 出个全盘行不行~",
                "在下江湖贺号“啥都行”，爆机最在行",
                "已经填好，来吧~来吧~",
                "挂个机 洗个手，回来要啥啥都有",
                "66666666~~~~~~",
                "快点吧，让我来一把！",
                "大家不要等了，我要决战到天亮！",
                "给机修GG加鸡腿~",
                "单投很难中的，找准感觉连投3~5下",
                "祖传秘方：停雨刷、看Spin、连投几下找准Feel",
                "来看看包机大佬怎么浪~",
                "我撤了，大家继续！",
        };
        // Arrays.asList gives a fixed-size list backed by the array. selectedIndex indexes into
        // it, so it must stay within 0..15 for these 16 entries.
        messages = Arrays.asList(contents);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.ttl_game_chat_dialog);
        FrameLayout fl = findViewById(R.id.background);
        fl.setOnTouchListener(new DialogTouchListener(this));
        RecyclerView rlv = findViewById(R.id.rlv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rlv.setLayoutManager(layoutManager);
        QuickMessageAdapter adapter = new QuickMessageAdapter(rlv, messages);
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChatItemClickListener(this, adapter));
        TextView sendTv = findViewById(R.id.sendTv);
        sendTv.setOnClickListener(v -> sendComment());
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // handleMessage runs there and not on the Timer thread.
        this.countdownHandler = new CountdownHandler(this);
        timer = new Timer();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");//设置日期格式
        try {
            Date taskStartTime = sdf.parse("2018-02-12 18:39:00");
            // Ticks every 1000 ms from the parsed start time, and java.util.Timer runs the first
            // tick at once if that time has already passed. If parsing throws, timer exists but
            // has no task.
            timer.schedule(new CountdownTask(this), taskStartTime, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // countdown is 0 here, so the button starts in the enabled style.
        updateSendButton();
    }

    /**
     * 更新发送按钮的状态 (文字、背景)
     */
    public void updateSendButton() {
        final TextView sendTv = findViewById(R.id.sendTv);
        // For example, countdown 3 gives the grey background and the label 发送(3s), while 0 gives
        // the blue background and the bare label.
        if (countdown > 0) {
            sendTv.setBackgroundResource(R.drawable.shape_corner_c3c3c3_20_bg_common);
            sendTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            sendTv.setText("发送(" + countdown + "s)");
        } else {
            sendTv.setBackgroundResource(R.drawable.shape_corner_3273ee_20_bg_common);
            sendTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            sendTv.setText("发送");
        }
    }

    /**
     * 发送聊天内容
     */
    public void sendComment() {
        // A send while the countdown runs is ignored.
        if (countdown > 0) {
            return;
        }
        countdown = 5;
        updateSendButton();
        Context context = getContext();
        String machine_id = gameItem.data.getMachine_id();
        String user_id = gameItem.data.getUser_id();
        String user_code = gameItem.data.getUser_code();
        // Sends the message chosen through ChatItemClickListener, or the first one if nothing was
        // tapped.
        String string = messages.get(selectedIndex);
        gameItem.data.getMachine_group_num();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine_id", machine_id);
            jsonObject.put("user_id", user_id);
            jsonObject.put("user_code", user_code);
            jsonObject.put("info_text", string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the token header and the JSON as the single mapStr form field.
        // SendCommentCallback shows a toast on failure and shows the reply's info only when code
        // is 600.
        final PostFormBuilder builder = new PostFormBuilder();
        builder.url((URLConfig.getAddCommentUrl()));
        builder.addHeader("token", ApiUtil.getHeaderToken());
        builder.addParams("mapStr", jsonObject.toString());
        builder.build().execute(new SendCommentCallback(this, context));
        // Once the request is queued, the timer and pending ticks are dropped and the handler is
        // cleared, so no tick reaches a dismissed dialog.
        timer.cancel();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor already creates a timer, so this branch runs only after onStop has
        // cancelled and nulled it. It restarts the ticks immediately at one-second intervals.
        if (timer == null) {
            if (countdownHandler == null) {
                countdownHandler = new CountdownHandler(this);
            }
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be scheduled again, so it is nulled to let onStart build a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
