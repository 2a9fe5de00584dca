/*
 * Holds the views of a game room screen and offers methods a controller calls to update them.
 * These cover the chat input, the countdown, the coin cost and balance, the start button state and
 * the direction-and-catch control pad. initViews must run first, because the other methods use the
 * fields it fills. Tapping the root closes an open chat bar along with the keyboard. The hide
 * arrow toggles showGame, and with it the overlay icons and the chat list.
 */
package app.quaralia.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.game.view.MaskImageView;
import com.midalor.live.qisheng.R;

import app.adapter.ChatAdapter;
import app.base.view.GameViewHelper;

public class QuaraLiaFragment extends GameViewHelper {
    public ListView chatList;
    public EditText chatEdit;
    public LinearLayout chatLayout;
    public ChatAdapter chatAdapter = null;
    public ConstraintLayout rootView;
    public MaskImageView startButton;
    public View startLayout;
    public InputMethodManager manager ;
    public TextView timeText;
    public SeekBar timeSeekBar;
    @Override
    public void initViews() {
        // Cached here for setInputVisible. The root click handler looks the service up again
        // itself.
        manager =
                (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = findView(R.id.traceroute_rootview);
        timeText = findView(R.id.push_coin_machine_down_time_tv);
        chatList = findView(R.id.push_coin_machine_chat_lv);

        chatEdit = findView(R.id.test_chat_edt);
        chatLayout = findView(R.id.test_chat_ll);
        startLayout = findView(R.id.doll_machine_start_layout);
        startButton = findView(R.id.doll_machine_start_game_btn);

        FrameLayout test_show_money =  findView(R.id.test_show_money);

        timeSeekBar = (SeekBar) findView(R.id.sb_time);


        TextView tvPersonCount = findView(R.id.view_room_count_tv_person_count);
        RecyclerView rvAvatarRow = findView(R.id.view_room_count_img_recycler_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the chat bar is visible and hides the keyboard using the tapped
                // view's window token, so ordinary taps on the root do nothing.
                if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                    InputMethodManager imm =
                            (InputMethodManager) getHostActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        findView(R.id.push_coin_machine_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips showGame. When hidden, the arrow is turned 180 degrees and the
                // six views become INVISIBLE, keeping their space.
                showGame = !showGame;
                findView(R.id.push_coin_machine_hide).setRotation(showGame?0:180);
                findView(R.id.iv_gift_bag).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);
                findView(R.id.iv_game_tip).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);
                findView(R.id.iv_game_record).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);
                findView(R.id.push_coin_machine_chat_lv).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);
                findView(R.id.push_coin_machine_comment_iv).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);

                findView(R.id.push_coin_task).setVisibility(showGame?View.VISIBLE:View.INVISIBLE);

            }
        });
    }

    /**
     * Starts true, so the first tap on the arrow hides the overlay.
     */
    public boolean showGame = true;

    @Override
    public int getLayoutId() {
        return R.layout.doll_machine_fragment;
    }


    public String getChatText() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return chatEdit.getText().toString().trim();
    }

    public void scrollChatToTop() {
        chatList.setSelection(0);
    }

    /**
     * Opening the bar makes the edit field focusable again and requests focus. Closing it only
     * hides the bar and leaves the keyboard alone.
     */
    public void toggleChatInput() {
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.GONE);

        } else {
            chatLayout.setVisibility(View.VISIBLE);
            chatEdit.setFocusable(true);
            chatEdit.setFocusableInTouchMode(true);
            chatEdit.requestFocus();
        }
    }

    public void showDownTime(long downTimer) {
        Log.e("downTime","setDownTimer="+downTimer);
        // The value is shown in seconds and also used as the seek bar progress after an int cast,
        // so the bar's maximum sets the scale.
        timeText.setText(downTimer+"s");
        timeSeekBar.setProgress((int) downTimer);
        findView(R.id.ll_time).setVisibility(View.VISIBLE);
        // The row is shown first and then hidden again at zero. For example, 12 shows "12s" and
        // keeps the row, while 0 hides it.
        if(downTimer == 0){
            findView(R.id.ll_time).setVisibility(View.GONE);
        }
    }

    /**
     * Adding "" turns the int into its decimal text.
     */
    public void showNeedCoin(int needCoin) {
        ((TextView) findView(R.id.push_coin_machine_need_coin_tv)).setText(needCoin + "");
    }

    public void setInputVisible(boolean inputVisible) {
        if (inputVisible) {
            // Both branches work through contentView from GameViewHelper: showing the keyboard on
            // it, or hiding it with its window token.
            manager. showSoftInput(contentView, InputMethodManager.SHOW_FORCED);
        } else {
            manager. hideSoftInputFromWindow(contentView. getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each call shows the start area and hides the control pad. With isUsing true, the start
     * button is disabled and shows the in-game image. With false, it shows the start image and
     * accepts taps again.
     */
    public void updateStartState(boolean isUsing) {
        // 显示开始按钮
        startLayout.setVisibility(View.VISIBLE);
        // 隐藏控制键盘
        setHandleVisible(false);
        if (isUsing) {
            startButton.setClickable(false);
            startButton.setEnabled(false);
            startButton.setBackgroundResource(R.drawable.ic_in_the_game);
        } else {
            startButton.setBackgroundResource(R.drawable.btn_ksyx);
            startButton.setClickable(true);
            startButton.setEnabled(true);
        }
    }

    public void showBalance(int leftGold) {
        // Looked up on every call instead of being kept in a field.
        TextView balanceCoinTv = findView(R.id.push_coin_machine_balance_coin_tv);
        balanceCoinTv.setText(String.valueOf(leftGold));
    }

    public void setHandleVisible(boolean handleVisible) {
        FrameLayout handleLayout = findView(R.id.doll_machine_handle_layout);
        if (handleVisible) {
            handleLayout.setVisibility(View.VISIBLE);
            // 关闭聊天窗
            chatLayout.setVisibility(View.GONE);
            // Opening the pad closes chat, hides the keyboard and turns on the catch controls.
            // Hiding the pad leaves the catch state as it was.
            setInputVisible(false);
            setCatchEnabled(true);
        } else {
            handleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm button switches between two images by flag, and all five controls share the same
     * enabled flag.
     */
    public void setCatchEnabled(boolean catchEnabled) {
        if (catchEnabled) {
            findView(R.id.push_coin_machine_confirm_btn).setBackgroundResource(R.drawable.ic_doll_catchs);
        } else {
            findView(R.id.push_coin_machine_confirm_btn).setBackgroundResource(R.drawable.ic_doll_catch);
        }
        findView(R.id.push_coin_machine_confirm_btn).setEnabled(catchEnabled);
        findView(R.id.doll_machine_upward_btn).setEnabled(catchEnabled);
        findView(R.id.doll_machine_down_btn).setEnabled(catchEnabled);
        findView(R.id.doll_machine_left_btn).setEnabled(catchEnabled);
        findView(R.id.doll_machine_right_btn).setEnabled(catchEnabled);
    }
}
