/*
 * View helper for the coin-pusher game screen that binds layout bouncingball_fragment and offers
 * setters that update its labels and layouts. initViews must run first: it looks up the control
 * bar, chat input and list, root view and three add-coin labels, and builds one hide-on-end
 * animation per label, and later methods rely on those fields. toggleChatInput shows the chat
 * panel, and the panel hides again when the keyboard closes or the root view is tapped. Separate
 * methods switch between the start-game, booking and cancel-booking layouts, and the booking ones
 * hide the start button layout.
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

public class MachineGameFragment extends GameViewHelper {
    public CountdownDialog countdownDialog;
    public RelativeLayout rootView;
    public TextEditTextView chatEdit;
    public ListView chatList;
    public LinearLayout chatLayout;
    public LinearLayout controlLayout;
    public InputMethodManager inputMethodManager;
    public ChatAdapter chatAdapter = null;
    /**
     * The three labels act as a small pool: showAddedCoin takes the first one that is GONE, and
     * each label's animation sets it back to GONE when it ends.
     */
    public TextView addCoinView1;
    public TextView addCoinView2;
    public TextView addCoinView3;
    /**
     * Built in initViews from R.anim.jinbi, with one animation per label so that each one hides
     * its own view.
     */
    public Animation addCoinAnim1;
    public Animation addCoinAnim2;
    public Animation addCoinAnim3;

    /**
     * The label is made visible before the animation starts; the listener from createHideAnimation
     * hides it again at the end, which frees the label for showAddedCoin.
     */
    public final void showAddCoin(TextView view, String count, Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.setText(count);
        view.startAnimation(animation);
    }

    /** Loads the animation and hides the view once it ends. */
    public final Animation createHideAnimation(View view, int id) {
        // Loaded with the host activity as context; the listener keeps a reference to the given
        // view and sets it to GONE on end.
        Animation animation = AnimationUtils.loadAnimation(this.getHostActivity(), id);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        return animation;
    }

    public FrameLayout getStartGameButtonLayout() {
        return (FrameLayout) findView(R.id.push_coin_machine_start_game_btn_ly);
    }

    public void scrollChatToTop() {
        // Selects the first row of the chat list.
        chatList.setSelection(0);
    }

    public void toggleChatInput() {
        // The panel is looked up again on each call and stored in chatLayout, which the keyboard
        // and root-view listeners in initViews read.
        chatLayout = (LinearLayout) this.findView(R.id.test_chat_ll);
        if (chatLayout.getVisibility() == View.VISIBLE) {
            // Hides with INVISIBLE here, while the listeners in initViews use GONE; both count as
            // not VISIBLE for the next toggle.
            chatLayout.setVisibility(View.INVISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            // Focusable flags are set before requestFocus, so the edit field can take focus when
            // the panel opens.
            chatEdit.setFocusable(true);
            chatEdit.setFocusableInTouchMode(true);
            chatEdit.requestFocus();
        }
    }

    public String getInputText() {
        // Leading and trailing whitespace is trimmed, so "  hi " gives "hi" and a whitespace-only
        // entry gives "".
        return chatEdit.getText().toString().trim();
    }

    /** Shows the added coins on the first of the three labels that is not animating. */
    public void showAddedCoin(int count) {
        // If all three labels are still animating, the count is not shown. For example, three
        // quick calls fill labels 1, 2 and 3, and a fourth shows nothing until one animation ends.
        if (addCoinView1.getVisibility() == View.GONE) {
            showAddCoin(addCoinView1, String.valueOf(count), addCoinAnim1);
        } else if (addCoinView2.getVisibility() == View.GONE) {
            showAddCoin(addCoinView2, String.valueOf(count), addCoinAnim2);
        } else if (addCoinView3.getVisibility() == View.GONE) {
            showAddCoin(addCoinView3, String.valueOf(count), addCoinAnim3);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its place in the layout.
     */
    public void setGetCoinButtonVisible(boolean visible) {
        ((TextView) findView(R.id.push_coin_machine_getcoin_btn)).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCostText(int cost) {
        // Both the start-game cost label and the coin button cost label get the same value through
        // UiHelper.setTextWithPrefix.
        UiHelper.setTextWithPrefix(cost, "币/次", (TextView) findView(R.id.push_coin_machine_start_game_cost));
        UiHelper.setTextWithPrefix(cost, "币/次", (TextView) findView(R.id.push_coin_machine_coin_btn_cost));
    }

    public void setStartGameButtonState(boolean enabled) {
        TextView button = (TextView) findView(R.id.push_coin_machine_start_game_btn);
        // When enabled is false, the start button layout is shown and the control bar and get-coin
        // button are hidden; the hiding runs later through the post in setSwingRodAndCoinVisible.
        if (!enabled) {
            setStartGameButtonLayoutVisible(true);
            setSwingRodAndCoinVisible(false);
        }
    }

    public void setBalanceCoin(int balance) {
        TextView textView = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        // A new builder is made on each call, so no text from an earlier balance carries over.
        StringBuilder builder = UiHelper.newBuilderOf("");
        UiHelper.appendIntAndShow(balance, builder, textView);
    }

    public void setIntegral(int integral) {
        TextView textView = (TextView) findView(R.id.push_coin_machine_integral_tv);
        StringBuilder builder = UiHelper.newBuilderOf("");
        UiHelper.appendIntAndShow(integral, builder, textView);
    }

    /**
     * Both booking labels show the same count; for example, 3 gives "当前人数:3".
     */
    public void setBookingPlayerCount(int count) {
        ((TextView) findView(R.id.push_coin_machine_yuyue_game_cost)).setText(String.format("当前人数:%d", new Object[]{Integer.valueOf(count)}));
        ((TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost)).setText(String.format("当前人数:%d", new Object[]{Integer.valueOf(count)}));
    }

    /**
     * Mirror of showBookingLayout: the cancel-booking layout is shown instead of the booking one,
     * and in both the start button layout is hidden.
     */
    public void showCancelBookingLayout() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }

    public void setStartGameButtonLayoutVisible(boolean visible) {
        View layout = findView(R.id.push_coin_machine_start_game_btn_ly);
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    public void setSwingRodAndCoinVisible(boolean visible) {
        Log.i("showSwingRodAndCoinView", "isShow=" + visible);
        // The change is posted to the control bar's message queue, so it runs on the UI thread
        // after pending work, even when this method is called from another thread.
        controlLayout.post(() -> {
            if (visible) {
                controlLayout.setVisibility(View.VISIBLE);
                setGetCoinButtonVisible(true);
            } else {
                controlLayout.setVisibility(View.INVISIBLE);
                setGetCoinButtonVisible(false);
            }
        });
    }

    public void showBookingLayout() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViews() {
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        controlLayout = (LinearLayout) findView(R.id.control_ly);
        rootView = (RelativeLayout) findView(R.id.traceroute_rootview);
        chatEdit = (TextEditTextView) findView(R.id.test_chat_edt);
        // The chat list is looked up in the host activity, not through this helper's findView.
        chatList = (ListView) getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);

        addCoinView1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinView2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinView3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        addCoinAnim1 = createHideAnimation(addCoinView1, R.anim.jinbi);
        addCoinAnim2 = createHideAnimation(addCoinView2, R.anim.jinbi);
        addCoinAnim3 = createHideAnimation(addCoinView3, R.anim.jinbi);

        // When the keyboard hides, a visible chat panel is set to GONE.
        chatEdit.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps made before toggleChatInput has ever assigned
                // chatLayout.
                if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                    InputMethodManager methodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard for the tapped view's window, with flags 0.
                    methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bouncingball_fragment;
    }

    /**
     * Dismisses and clears the dialog, so a second call does nothing.
     */
    public void dismissDialog() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
    }
}
