/*
 * Drives the views of a coin machine screen for its host activity, using findView once initViews
 * has run. Setters fill in cost, balance, points and queue counts, and panel methods switch
 * between appointment and cancel-appointment. setControlVisible shows or hides four control views
 * together, and postSwingRodAndCoinView queues that change on the UI thread. The chat panel opens
 * via toggleChatInput and closes on keyboard dismissal or a root tap.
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

public class GoldLegendCoinMachineFragment extends GameViewHelper {
    public LinearLayout chatLayout;
    public TextEditTextView chatEdit;
    public RelativeLayout rootView;
    public ListView chatList;
    public ChatAdapter chatAdapter = null;
    public CountdownDialog countdownDialog;
    public TextView addCoinView1, addCoinView2, addCoinView3;
    public Animation addCoinAnim1, addCoinAnim2, addCoinAnim3;
    public InputMethodManager inputMethodManager;
    public LinearLayout controlLayout;
    @Override
    public void initViews() {
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        controlLayout  = (LinearLayout) findView(R.id.control_ly);
        rootView = (RelativeLayout) findView(R.id.traceroute_rootview);
        chatEdit = (TextEditTextView) findView(R.id.test_chat_edt);
        // Looked up in the host activity's whole view tree rather than through findView.
        chatList = (ListView) getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);

        addCoinView1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinView2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinView3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        // All three load the same resource, but each needs its own Animation because its listener
        // is bound to one view.
        addCoinAnim1 = loadAddCoinAnimation(addCoinView1, R.anim.jinbi);
        addCoinAnim2 = loadAddCoinAnimation(addCoinView2, R.anim.jinbi);
        addCoinAnim3 = loadAddCoinAnimation(addCoinView3, R.anim.jinbi);
        chatEdit.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (chatLayout.getVisibility() == View.VISIBLE)
                    chatLayout.setVisibility(View.GONE);
            }
        });
        // Tapping the background closes an open chat panel with GONE and hides the soft keyboard
        // via the tapped view's window token; the null check covers taps before toggleChatInput
        // has ever set chatLayout.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
                    chatLayout.setVisibility(View.GONE);
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gold_legend_fragment;
    }

    // 关闭并释放对话框
    public void cancelGameRequest() {
        // countdownDialog is cleared after closing, so a second call does nothing.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
    }

    /**
     * Surrounding whitespace is removed, so a blank entry comes back as an empty string.
     */
    public String getChatText() {
        return chatEdit.getText().toString().trim();
    }

    /**
     * Each call loads a fresh Animation; when it ends, the given view is set GONE, so the view
     * shows only while animating.
     */
    public final Animation loadAddCoinAnimation(final View view, int res) {
        Animation animation = AnimationUtils.loadAnimation(getHostActivity(), res);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public FrameLayout getStartGameBtnLayout() {
        return (FrameLayout)findView(R.id.push_coin_machine_start_game_btn_ly);
    }

    public void scrollChatToBottom() {
        chatList.setSelection(0);
    }


    /**
     * Refetches the panel on every call. Opening it makes the edit box focusable and requests
     * focus; closing uses INVISIBLE, unlike the GONE used by the keyboard-hide and root-tap paths.
     */
    public void toggleChatInput() {
        chatLayout = (LinearLayout) findView(R.id.test_chat_ll);
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.INVISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            chatEdit.setFocusable(true);
            chatEdit.setFocusableInTouchMode(true);
            chatEdit.requestFocus();
        }
    }
    /**
     * Takes a View visibility constant and applies it to the right and left buttons, the control
     * layout and the coin button layout alike. It touches views directly, so call it on the UI
     * thread or through postSwingRodAndCoinView.
     */
    public void setControlVisible(int visible) {
        findView(R.id.push_coin_machine_right_btn).setVisibility(visible);
        findView(R.id.push_coin_machine_left_btn).setVisibility(visible);
        findView(R.id.control_ly).setVisibility(visible);
        findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(visible);
    }
    public void setCoinCost(int cost) {
        TextView text = (TextView) findView(R.id.push_coin_machine_start_game_cost);
        // Both cost labels get the same text; for example, a cost of 5 gives "5币/次".
        text.setText(cost + "币/次");

        text = (TextView) findView(R.id.push_coin_machine_coin_btn_cost);
        text.setText(cost + "币/次");
    }


    /**
     * Only false acts: it shows the start button layout and queues hiding of all four control
     * views; true changes nothing.
     */
    public void setStartGameBtnVisible(boolean visible) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_start_game_btn);
        if (!visible) {
            setStartGameBtnLayoutVisible(true);
            postSwingRodAndCoinView(false);
        }
    }

    public void setBalanceCoin(int balance) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        tv.setText("" + balance);
    }

    public void setIntegral(int integral) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_integral_tv);
        tv.setText("" + integral);
    }

    public void setYuyueCount(int yuyueCount) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_yuyue_game_cost);
        // Both queue labels get the same count; for example, 3 gives "当前人数:3".
        tv.setText(String.format("当前人数:%d", yuyueCount));

        tv = (TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost);
        tv.setText(String.format("当前人数:%d", yuyueCount));
    }

    /**
     * Mirrors showAppointmentView: these two methods never leave both panels shown, and both hide
     * the start button layout.
     */
    public void showCancelAppointmentView() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartGameBtnLayout().setVisibility(View.INVISIBLE);
    }

    public void setStartGameBtnLayoutVisible(boolean isShow) {
        View v = findView(R.id.push_coin_machine_start_game_btn_ly);
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void postSwingRodAndCoinView(boolean isShow) {
        Log.i("showSwingRodAndCoinView", "isShow=" + isShow);
        // Posting defers the change to controlLayout's message queue, so it runs on the UI thread
        // after work already queued there; the log line is written at call time, not when the
        // change runs.
        controlLayout.post(()-> {
            if (isShow) {
                setControlVisible(View.VISIBLE);
            } else {
                setControlVisible(View.INVISIBLE);
            }
        });
    }

    public void showAppointmentView() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartGameBtnLayout().setVisibility(View.INVISIBLE);
    }


    /**
     * The animation should be the one loaded for this same view, since its end listener hides the
     * view it was loaded with, not addCoin1.
     */
    public final void showCoinTip(TextView addCoin1, String str, Animation addCoinAnim) {
        addCoin1.setVisibility(View.VISIBLE);
        addCoin1.setText(str);
        addCoin1.startAnimation(addCoinAnim);
    }
}
