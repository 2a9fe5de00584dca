/*
 * Feeds a list view from a shared list of chat beans. getCount treats a null list as empty, and
 * getView builds one plain TextView per row, reusing the recycled view when it is already a
 * TextView.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.bean.GameStartReturn;

import java.util.List;

/**
 * Chat lines of a game room (push_coin_machine_chat_lv): one "nickname: text" row per message.
 * The list is the room's own list, refilled in place before notifyDataSetChanged.
 */
public class ChatAdapter extends BaseAdapter {
    public Context context;
    public List<GameStartReturn.ChatDataBean> chatList;
    public String userNickname;
    public String userImg;

    public ChatAdapter(Context context, List<GameStartReturn.ChatDataBean> chatList, String userNickname, String userImg) {
        this.context = context;
        this.chatList = chatList;
        this.userNickname = userNickname;
        this.userImg = userImg;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return chatList == null ? 0 : chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so the ids shift when messages are inserted before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new, unstyled TextView is
        // made from the adapter's context.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GameStartReturn.ChatDataBean bean = chatList.get(position);
        // The nickname and text are joined by a full-width colon, so nickname "A" with text "hi"
        // shows as "A：hi".
        textView.setText(bean.user_nickname + "：" + bean.info_text);
        return textView;
    }
}
