package game.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import app.adapter.ChatAdapter;
import app.base.view.GameViewHelper;
import app.game.seat.LiveTitleAdapter;

/**
 * Chat panel helper. chatListView is assigned only in initViews, so it stays null until initViews
 * has run.
 */
public class JumpBallChatFragment extends GameViewHelper {
    public ListView chatListView; // 公屏列表
    public LiveTitleAdapter roomAdapter;

    public CustomScrollBar announcementBar;

    public String lastInfoData = "";
    public String lastGameUserImg = "";

    public ChatAdapter chatAdapter = null;
    @Override
    public int getLayoutId() {
        return R.layout.jump_ball_game_activity;
    }

    @Override
    public void initViews() {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        chatListView = (ListView) findView(R.id.push_coin_machine_chat_lv);
    }

    public void scrollToTop() {
        // Jumps the list to its first row. This must run only after initViews.
        chatListView.setSelection(0);
    }
}
