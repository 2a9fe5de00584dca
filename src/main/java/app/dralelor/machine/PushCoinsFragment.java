/*
 * Binds the push-coin layout and gives the game screen setters for balance, points, cost, online
 * count, reservation frames and floating coin gains. initViews caches the control row, root
 * layout, chat input, chat list and three coin labels. Each label is paired with an animation that
 * sets it GONE when it ends, and showAddCoin uses that GONE state to pick a free label.
 * toggleChatLayout assigns chatLayout, which the keyboard-hide and root-click listeners read.
 * Changes to the control row's visibility are posted to the view, so they run on the UI thread.
 */
package app.dralelor.machine;

import android.content.Context;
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

import app.adapter.ChatAdapter;
import app.base.view.GameViewHelper;
import app.ui.countdown.CountdownDialog;
import app.util.helper.UiHelper;

/**
 * View helper for the push-coin layout. initViews must run before the other methods, because they
 * use the views it caches.
 */
public class PushCoinsFragment extends GameViewHelper {
    public LinearLayout controlLayout;
    public ChatAdapter chatAdapter = null;
    public CountdownDialog countdownDialog;
    public InputMethodManager inputMethod;
    public TextView addCoinText1;
    public TextView addCoinText2;
    public TextView addCoinText3;
    public RelativeLayout rootLayout;
    public TextEditTextView chatInput;
    public ListView chatList;
    public LinearLayout chatLayout;
    /**
     * Each animation hides the label of the same number when it ends, which frees that label for
     * showAddCoin.
     */
    public Animation addCoinAnim1;
    public Animation addCoinAnim2;
    public Animation addCoinAnim3;

    @Override
    public void initViews() {
        inputMethod = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        controlLayout = (LinearLayout) findView(R.id.control_ly);
        rootLayout = (RelativeLayout) findView(R.id.traceroute_rootview);
        chatInput = (TextEditTextView) findView(R.id.test_chat_edt);
        chatList = getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);
        addCoinText1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinText2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinText3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        // A separate Animation object is loaded for each label, so the three can run at the same
        // time without sharing an end listener.
        addCoinAnim1 = loadHideAnimation(addCoinText1, R.anim.jinbi);
        addCoinAnim2 = loadHideAnimation(addCoinText2, R.anim.jinbi);
        addCoinAnim3 = loadHideAnimation(addCoinText3, R.anim.jinbi);
        // Closing the keyboard also closes the chat box; chatLayout is assigned only by
        // toggleChatLayout.
        chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int code, KeyEvent event) {
                if (chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                }
            }
        });
        // A tap anywhere on the root layout closes an open chat box and hides the keyboard for
        // that window. chatLayout stays null until toggleChatLayout first runs, which is why it is
        // checked.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                    InputMethodManager inputMethod = (InputMethodManager) getHostActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.push_coins_fragment;
    }

    /**
     * Surrounding whitespace is removed, so "  hi " gives "hi".
     */
    public String getInputText() {
        return chatInput.getText().toString().trim();
    }

    /**
     * The end callback sets animView GONE; the start and repeat callbacks do nothing.
     */
    public final Animation loadHideAnimation(final View animView, int animId) {
        Animation anim = AnimationUtils.loadAnimation(getHostActivity(), animId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        return anim;
    }

    /**
     * Looked up on every call; both reservation views use it to hide the start frame.
     */
    public FrameLayout getStartButtonLayout() {
        return (FrameLayout) findView(R.id.push_coin_machine_start_game_btn_ly);
    }

    /**
     * Selects position 0, the first row of the list; chatList must already have been cached by
     * initViews.
     */
    public void scrollChatToTop() {
        chatList.setSelection(0);
    }

    /**
     * Closing uses INVISIBLE while the listeners close with GONE. Both count as not VISIBLE, so
     * the next toggle opens the box either way.
     */
    public void toggleChatLayout() {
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

    public final void showAddCoinText(TextView addCoin, String coinNum, Animation anim) {
        addCoin.setVisibility(View.VISIBLE);
        addCoin.setText(coinNum);
        addCoin.startAnimation(anim);
    }

    // Uses the first free floating text so several coin gains can animate at once
    public void showAddCoin(int coinNum) {
        // Example: label 1 is still animating (VISIBLE) and label 2 is GONE, so a gain of 30 shows
        // "30" on label 2 with addCoinAnim2. If all three are still visible, the gain is not
        // shown.
        if (addCoinText1.getVisibility() == View.GONE) {
            showAddCoinText(addCoinText1, String.valueOf(coinNum), addCoinAnim1);
        } else if (addCoinText2.getVisibility() == View.GONE) {
            showAddCoinText(addCoinText2, String.valueOf(coinNum), addCoinAnim2);
        } else if (addCoinText3.getVisibility() == View.GONE) {
            showAddCoinText(addCoinText3, String.valueOf(coinNum), addCoinAnim3);
        }
    }

    public void setCostText(int cost) {
        // Both the start button's cost label and the coin button's cost label get the same cost
        // and the same per-play unit string.
        UiHelper.setTextWithPrefix(cost, "币/次",
                (TextView) findView(R.id.push_coin_machine_start_game_cost));
        UiHelper.setTextWithPrefix(cost, "币/次",
                (TextView) findView(R.id.push_coin_machine_coin_btn_cost));
    }

    // Only the idle state is handled: the start frame shows and the controls hide
    public void setStartButtonVisible(boolean visible) {
        TextView startButton = (TextView) findView(R.id.push_coin_machine_start_game_btn);
        // visible=false shows the start frame and hides the control row; visible=true changes
        // nothing.
        if (!visible) {
            findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.VISIBLE);
            showControlLayout(false);
        }
    }

    public void setBalanceCoin(int coin) {
        TextView text = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        // Each call builds a new builder and passes it with the value and the target view to
        // UiHelper.
        UiHelper.appendIntAndShow(coin, UiHelper.newBuilderOf(""), text);
    }

    public void setIntegral(int integral) {
        TextView text = (TextView) findView(R.id.push_coin_machine_integral_tv);
        UiHelper.appendIntAndShow(integral, UiHelper.newBuilderOf(""), text);
    }

    public void setOnlineCount(int onlineCount) {
        // Both count labels get the same formatted number, so whichever of the two frames is
        // showing is up to date. %d is formatted in the default locale.
        TextView yuyueText = (TextView) findView(R.id.push_coin_machine_yuyue_game_cost);
        yuyueText.setText(String.format("当前人数:%d", onlineCount));
        TextView qxyuyueText = (TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost);
        qxyuyueText.setText(String.format("当前人数:%d", onlineCount));
    }

    /**
     * Shows the quxiaoyuyue frame in place of the yuyue frame. The start frame is hidden with
     * INVISIBLE, so it keeps its space.
     */
    public void showCancelReservationView() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartButtonLayout().setVisibility(View.INVISIBLE);
    }

    public void showControlLayout(boolean isShow) {
        // Logs the requested state, then posts the change to controlLayout so it runs on the UI
        // thread after work already queued there. Hiding uses INVISIBLE, so the row still takes up
        // layout space.
        Log.i("showSwingRodAndCoinView", "isShow=".concat(String.valueOf(isShow)));
        controlLayout.post(() -> {
            if (isShow) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Reverse of showCancelReservationView for the two frames; the start frame stays hidden in
     * both.
     */
    public void showReservationView() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartButtonLayout().setVisibility(View.INVISIBLE);
    }
}
