/*
 * Binds the jump-ball layout's chat box, floating coin labels and start controls, and gives the
 * game screen setters to update them. initViews caches the input manager, the chat input, the
 * countdown text and three coin labels. Each label is paired with an animation that sets it GONE
 * when the animation ends. toggleChatLayout opens the chat box and stores it in chatLayout; the
 * keyboard-hide listener and the cancel button read that field to close the box again. The other
 * setters look their views up by id on each call and keep no state.
 */
package app.dralelor.machine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midalor.live.qisheng.R;
import com.prilaVo.fragment.TextEditTextView;

import app.base.view.GameViewHelper;
import app.ui.countdown.CountdownDialog;

/**
 * View helper for the jump-ball layout. initViews must run before the other methods, because they
 * use the chat input it caches.
 */
public class JumpBallChatFragment extends GameViewHelper {
    public LinearLayout chatLayout;
    public TextEditTextView chatInput;
    /**
     * Three labels for floating coin gains, each used with the animation field of the same number.
     */
    public TextView addCoinText1;
    public TextView addCoinText2;
    public TextView addCoinText3;
    public TextView countdownText;
    public CountdownDialog countdownDialog;

    public InputMethodManager inputMethod;
    /**
     * Each animation is loaded for the label of the same number and sets that label GONE when it
     * finishes, so GONE means the label is free for reuse.
     */
    public Animation addCoinAnim1;
    public Animation addCoinAnim2;
    public Animation addCoinAnim3;

    @Override
    public void initViews() {
        inputMethod = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        RelativeLayout rootLayout = (RelativeLayout) findView(R.id.traceroute_rootview);
        chatInput = (TextEditTextView) findView(R.id.test_chat_edt);
        ListView listView = (ListView) findView(R.id.push_coin_machine_chat_lv);
        countdownText = (TextView) findView(R.id.push_coin_machine_down_time_tv);
        addCoinText1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinText2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinText3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        // loadAnimation makes a new Animation object on each call, so the three labels share a
        // resource but each runs its own animation with its own end listener.
        addCoinAnim1 = loadHideAnimation(addCoinText1, R.anim.jinbi);
        addCoinAnim2 = loadHideAnimation(addCoinText2, R.anim.jinbi);
        addCoinAnim3 = loadHideAnimation(addCoinText3, R.anim.jinbi);
        // Closing the keyboard also closes the chat box; this reads chatLayout, which only
        // toggleChatLayout assigns.
        chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                }
            }
        });
        // Closes an open chat box and hides the soft keyboard for the clicked view's window. The
        // null check covers a click before toggleChatLayout has ever assigned chatLayout.
        View.OnClickListener hideChatLayoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                    InputMethodManager inputMethod = (InputMethodManager) getHostActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        };
        findView(R.id.test_chat_cancel).setOnClickListener(hideChatLayoutListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jump_ball_fragment;
    }

    /**
     * Surrounding whitespace is removed, so "  hi " gives "hi" and input made only of spaces gives
     * a zero-length string.
     */
    public String getInputText() {
        return chatInput.getText().toString().trim();
    }

    /**
     * Loads animId against the host activity and attaches a listener whose end callback sets
     * animView GONE; the start and repeat callbacks do nothing. The returned animation is started
     * later through showAddCoinText.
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
     * The chat box is looked up again and stored in chatLayout on every call, and that is what
     * makes the field usable by the listeners set in initViews. Opening makes the input focusable
     * and requests focus; closing uses GONE, like the listeners.
     */
    public void toggleChatLayout() {
        chatLayout = (LinearLayout) findView(R.id.test_chat_ll);
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            chatInput.setFocusable(true);
            chatInput.setFocusableInTouchMode(true);
            chatInput.requestFocus();
        }
    }

    // true means a game is running, so the start button is locked
    public void setStartButtonEnabled(boolean enabled) {
        // With enabled=true the button is made unclickable and disabled and gets the in-game
        // background; false restores clicks and the start background. Both flags are always set
        // together.
        View startButton = findView(R.id.push_coin_machine_start_game_btn);
        if (enabled) {
            startButton.setClickable(false);
            startButton.setEnabled(false);
            startButton.setBackgroundResource(R.drawable.select_ic_in_the_game);
        } else {
            startButton.setClickable(true);
            startButton.setEnabled(true);
            startButton.setBackgroundResource(R.drawable.select_btn_start_fire);
        }
    }

    /**
     * Writes the plain decimal value, so a balance of 120 shows as 120 with no unit or grouping.
     */
    public void setBalanceCoin(int balanceCoin) {
        ((TextView) findView(R.id.push_coin_machine_balance_coin_tv)).setText(String.valueOf(balanceCoin));
    }

    public void setCoinButtonsVisible(boolean isVisible) {
        // Both coin buttons always share one visibility, and hiding uses GONE so they give up
        // their layout space.
        View coinButton = findView(R.id.push_coin_machine_coin_btn);
        View getCoinButton = findView(R.id.push_coin_machine_get_coin_btn);
        if (isVisible) {
            coinButton.setVisibility(View.VISIBLE);
            getCoinButton.setVisibility(View.VISIBLE);
        } else {
            coinButton.setVisibility(View.GONE);
            getCoinButton.setVisibility(View.GONE);
        }
    }

    /**
     * The label is made visible before the animation starts because the animation's end listener
     * is what sets it back to GONE. The text is set first so the animation shows the new value.
     */
    public final void showAddCoinText(TextView addCoin, String coinNum, Animation anim) {
        addCoin.setVisibility(View.VISIBLE);
        addCoin.setText(coinNum);
        addCoin.startAnimation(anim);
    }
}
