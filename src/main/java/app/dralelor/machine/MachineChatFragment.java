/*
 * Binds the chat, add-coin effect and game-control views of a machine screen and gives the host
 * setters for cost, balance, points, player count and reservation state. initViews fills the
 * fields that most other methods use, so it has to run first. chatLayout is looked up only in
 * toggleChatPanel, and the keyboard-hide and root-click handlers act on it afterwards.
 * chatListView is found in the host activity's view tree, not in this fragment's own layout.
 */
package app.dralelor.machine;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midalor.live.qisheng.R;
import com.prilaVo.fragment.TextEditTextView;

import app.base.view.GameViewHelper;
import app.adapter.ChatAdapter;
import app.ui.countdown.CountdownDialog;
import app.util.helper.UiHelper;

public class MachineChatFragment extends GameViewHelper {

    public RelativeLayout rootView;
    public LinearLayout chatLayout;
    public ListView chatListView;
    public TextEditTextView chatInput;

    /**
     * Paired with addCoinAnim1..3 by index; each animation hides its own label when it ends.
     */
    public TextView addCoinView1,addCoinView2,addCoinView3;
    public Animation addCoinAnim1,addCoinAnim2,addCoinAnim3;


    public InputMethodManager inputMethodManager;
    public ChatAdapter chatAdapter = null;
    public LinearLayout controlLayout;

    public CountdownDialog countdownDialog;


    @Override
    public int getLayoutId() {
        return R.layout.bakeria_fragment;
    }

    /**
     * Pass the animation that loadAnim built for this same tv, so the end callback hides this
     * label again after it plays.
     */
    public final void showAnimatedText(final TextView tv, String txt, final Animation anim) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(txt);

        tv.startAnimation(anim);
    }

    /**
     * The listener captures t and sets it to GONE at animation end, so each returned Animation
     * belongs to one view and must not be reused for another.
     */
    public final Animation loadAnim(final View t, int res) {
        Animation anim = AnimationUtils.loadAnimation(getHostActivity(), res);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                t.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return anim;
    }

    @Override
    public void initViews() {

        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        controlLayout = (LinearLayout) findView(R.id.control_ly);
        rootView = (RelativeLayout) findView(R.id.traceroute_rootview);
        chatInput = (TextEditTextView) findView(R.id.test_chat_edt);

        // Looked up on the host activity rather than through findView, so the list has to exist in
        // the activity's layout.
        chatListView = (ListView) getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);

        addCoinView1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinView2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinView3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        addCoinAnim1 = loadAnim(addCoinView1, R.anim.jinbi);
        addCoinAnim2 = loadAnim(addCoinView2, R.anim.jinbi);
        addCoinAnim3 = loadAnim(addCoinView3, R.anim.jinbi);

        // Hides the chat panel when the keyboard closes; chatLayout is assigned only in
        // toggleChatPanel.
        chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the root closes an open chat panel and dismisses the keyboard using the tapped
        // view's window token; the null check covers the case where toggleChatPanel has never run.
        rootView.setOnClickListener((v) -> {

            if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                chatLayout.setVisibility(View.GONE);
        InputMethodManager inputMethodManager  = (InputMethodManager) getHostActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        });
    }

    /**
     * Returns the input with leading and trailing whitespace removed, so text of only spaces comes
     * back empty.
     */
    public String getInputText() {
        return chatInput.getText().toString().trim();
    }

    public FrameLayout getStartGameButtonLayout() {
        return (FrameLayout) findView(R.id.push_coin_machine_start_game_btn_ly);
    }

    public void scrollChatToTop() {
        // Selecting position 0 jumps the list to its first chat item.
        chatListView.setSelection(0);
    }

    /**
     * Re-finds the panel on every call and caches it in chatLayout. Closing here uses INVISIBLE,
     * so the panel keeps its space, while the keyboard and root-click paths use GONE. Opening also
     * makes the input focusable and requests focus.
     */
    public void toggleChatPanel() {
        chatLayout = (LinearLayout) findView(R.id.test_chat_ll);
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.INVISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            chatInput.setFocusable(true);
            chatInput.setFocusableInTouchMode(true);
            chatInput.requestFocus();
        }
    }

    public void setCoinCost(int coinCost) {
        // The same per-play cost and fixed suffix go into both the start-game label and the
        // coin-button label.
        UiHelper.setTextWithPrefix(coinCost, "币/次", (TextView) findView(R.id.push_coin_machine_start_game_cost));
        UiHelper.setTextWithPrefix(coinCost, "币/次", (TextView) findView(R.id.push_coin_machine_coin_btn_cost));

    }

    /**
     * Acts only when b is false: it shows the start button layout and hides the control layout
     * through setSwingRodVisible. Passing true changes nothing.
     */
    public void setStartGameButtonVisible(boolean b) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_start_game_btn);
        if (!b) {
            findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.VISIBLE);
            setSwingRodVisible(false);
        }
    }


    public void setBalanceCoin(int coin) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        // The number is appended to a builder that starts empty and then shown in the balance
        // label.
        UiHelper.appendIntAndShow(coin, UiHelper.newBuilderOf(""), tv);
    }

    public void setIntegral(int integral) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_integral_tv);
        UiHelper.appendIntAndShow(integral, UiHelper.newBuilderOf(""), tv);
    }

    public void setPlayerCountText(int playerNum) {
        TextView tvPlayer1 = (TextView) findView(R.id.push_coin_machine_yuyue_game_cost);
        // Both reservation labels get the same text; for example, playerNum 5 formats to the fixed
        // prefix followed by 5.
        tvPlayer1.setText(String.format("当前人数:%d", playerNum));
        TextView tvPlayer2 = (TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost);
        tvPlayer2.setText(String.format("当前人数:%d", playerNum));
    }

    /**
     * Shows the cancel-reservation layout in place of the reserve layout; both state methods keep
     * the start-game layout INVISIBLE.
     */
    public void showReservedState() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }

    public void showUnreservedState() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }

    public void setSwingRodVisible(boolean _isShow) {

        Log.i("showSwingRodAndCoinView", "isShow=" + _isShow);
        // The change is posted to controlLayout's message queue, so it runs on the UI thread on a
        // later pass, while the log line records the requested value at call time.
        controlLayout.post(() -> {
            if (_isShow) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.INVISIBLE);
            }
        });


    }

}
