/*
 * Drives the views of one coin machine screen for a host activity, found through findView once
 * initViews has run. Setters write cost, balance, points and queue counts into text views, while
 * the show methods swap between the appointment and cancel-appointment panels with the start
 * button hidden. The chat panel opens through toggleChatInput and closes when the keyboard is
 * dismissed or the root view is tapped. Three coin labels each pair with their own animation,
 * which hides the label when it ends.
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

/**
 * View helper for the circus coin machine screen. Views are looked up in initViews, but chatLayout
 * is assigned only in toggleChatInput.
 */
public class CircusCoinMachineFragment extends GameViewHelper {
    public LinearLayout chatLayout;
    public TextEditTextView chatEdit;
    public RelativeLayout rootView;
    public ListView chatList;
    public ChatAdapter chatAdapter = null;
    public CountdownDialog countdownDialog;
    /**
     * Each label pairs with the same-numbered animation below, whose end listener hides that label
     * again.
     */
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
        return R.layout.circus_fragment;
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

    public void setCoinCost(int cost) {
        TextView text = (TextView) findView(R.id.push_coin_machine_start_game_cost);
        // Both cost labels get the same text; for example, a cost of 5 gives "5币/次".
        text.setText(cost + "币/次");

        text = (TextView) findView(R.id.push_coin_machine_coin_btn_cost);
        text.setText(cost + "币/次");
    }


    /**
     * Only the false case acts: it shows the start button layout and hides the controls through a
     * posted update; true changes nothing.
     */
    public void setStartGameBtnVisible(boolean visible) {
        TextView tv = (TextView) findView(R.id.push_coin_machine_start_game_btn);
        if (!visible) {
            findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.VISIBLE);
            setControlVisible(false);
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


    public void setControlVisible(boolean isShow) {
        Log.i("showSwingRodAndCoinView", "isShow=" + isShow);
        // Posting defers the change to the view's message queue, so it runs on the UI thread after
        // work already queued there.
        controlLayout.post(()-> {
            if (isShow) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.INVISIBLE);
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
    public final void showCoinAnimation(TextView addCoin1, String str, Animation addCoinAnim) {
        addCoin1.setVisibility(View.VISIBLE);
        addCoin1.setText(str);
        addCoin1.startAnimation(addCoinAnim);
    }
}
