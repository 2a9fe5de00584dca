/*
 * Receives room and game messages from an EventBus; both handlers run on the main thread. The
 * Context is fixed at construction, and the prompt dialog field starts null.
 */
package app.event;

import android.content.Context;

import com.example.http.retrofit.HttpBody;

import app.event.message.GameMessage;
import app.event.message.RoomMessage;
import app.ui.popup.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息接收器
 * */

public class MessageReceiver
{
    public PromptDialog dialog = null;
    public final Context context;

    // 构造方法
    public MessageReceiver(Context context)
    {
        this.context = context;
    }

    /**
     * EventBus picks the overload by the posted object's class, so a RoomMessage lands here and a
     * GameMessage in the handler below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RoomMessage message)
    {
        HttpBody body;
        body = new HttpBody();
        // 总是抛出空指针异常
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(GameMessage message)
    {
    }
}
