/*
 * Runs the vertical machine screen built from layout new_vertical_fragment. initViews caches the
 * chat, control and root views, loads hide-on-end animations for the three add-coin texts, and
 * closes the chat panel when the keyboard hides or the background is tapped. Callers then push
 * price, balance, integral and queue count through setters. They switch the reserve,
 * cancel-reserve and start layouts with onQueued, onNotQueued, setReserved and
 * setStartGameButtonLayoutVisible. setPlaying posts its change to the control layout, so it
 * applies later on the UI thread. Methods that use the cached fields need initViews to have run
 * first.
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

import app.base.view.GameViewHelper;
import app.adapter.ChatAdapter;
import app.ui.countdown.CountdownDialog;
import app.util.helper.UiHelper;

public class VerticalDraleLorFragment extends GameViewHelper {

    /**
     * Assigned only in toggleChatPanel, so it stays null until the chat has been opened once.
     */
    public LinearLayout chatPanel;
    public CountdownDialog countdownDialog;
    public TextEditTextView chatInput;
    public ListView chatList;
    public RelativeLayout rootLayout;

    public LinearLayout controlLayout;
    public InputMethodManager inputMethodManager;

    public ChatAdapter chatAdapter = null;


    public TextView addCoinText1;
    public TextView addCoinText2;
    public TextView addCoinText3;
    public Animation addCoinAnim1;
    public Animation addCoinAnim2;
    public Animation addCoinAnim3;

    /**
     * Dismisses any held countdown dialog and clears the field; calling it again does nothing.
     */
    public void resetGameViews() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
    }

    /**
     * 获取聊天编辑框中的文本内容（已去除首尾空白）
     */
    public String getChatInput() {
        String str = chatInput.getText().toString().trim();
        return str;
    }


    @Override
    public int getLayoutId() {
        return R.layout.new_vertical_fragment;
    }

    @Override
    public void initViews() {
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        controlLayout = (LinearLayout) findView(R.id.control_ly);
        rootLayout = (RelativeLayout) findView(R.id.traceroute_rootview);
        this.chatInput = (TextEditTextView) findView(R.id.test_chat_edt);
        // Looked up in the host activity, not in this fragment's view, so the activity layout must
        // contain that list.
        this.chatList = (ListView) getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);
        addCoinText1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinText2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinText3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        // Each animation is created for one text and hides only that text when it ends; pass the
        // matching pair to showCoinText.
        addCoinAnim1 = startAddCoinAnimation(addCoinText1, R.anim.jinbi);
        addCoinAnim2 = startAddCoinAnimation(addCoinText2, R.anim.jinbi);
        addCoinAnim3 = startAddCoinAnimation(addCoinText3, R.anim.jinbi);
        //添加键盘隐藏的监听
        chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (VerticalDraleLorFragment.this.chatPanel.getVisibility() == View.VISIBLE) {
                    //只要键盘隐藏，必须关闭聊天模块
                    VerticalDraleLorFragment.this.chatPanel.setVisibility(View.GONE);
                }
            }
        });
        // A background tap closes an open chat panel and hides the keyboard with the tapped view's
        // window token. If the panel is null or hidden, the tap does nothing.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPanel != null && chatPanel.getVisibility() == View.VISIBLE) {
                    chatPanel.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });


    }

    /**
     * Loads the animation resource without starting it, and attaches a listener that sets the
     * given view to GONE at the end. Each call returns its own instance.
     */
    public final Animation startAddCoinAnimation(final View vvvv, int rId) {
        Animation anim = AnimationUtils.loadAnimation(this.getHostActivity(), rId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vvvv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    /**
     * Shows the text, sets it and starts the animation. The view hides itself at the end only if
     * the animation was built for this same view.
     */
    public final void showCoinText(TextView textView, String text, Animation anim) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.startAnimation(anim);
    }

    /**
     * Looked up through findView on each call rather than cached.
     */
    public FrameLayout getStartGameLayout() {
        FrameLayout startGameLayout = (FrameLayout) findView(R.id.push_coin_machine_start_game_btn_ly);
        return startGameLayout;
    }

    /**
     * 聊天列表上滚到顶
     */
    public void scrollChatToTop() {
        // Selecting position 0 jumps straight to the first item without smooth scrolling.
        this.chatList.setSelection(0);
    }


    //聊天
    public void toggleChatPanel() {
        // Looked up on every toggle. Closing here uses INVISIBLE, while the keyboard and
        // background handlers use GONE.
        chatPanel = (LinearLayout) findView(R.id.test_chat_ll);
        if (chatPanel.getVisibility() == View.VISIBLE) {
            chatPanel.setVisibility(View.INVISIBLE);
        } else {
            chatPanel.setVisibility(View.VISIBLE);
            // The focusable flags are set first, because requestFocus has no effect on a view that
            // cannot take focus.
            chatInput.setFocusable(true);
            chatInput.setFocusableInTouchMode(true);
            chatInput.requestFocus();

        }
    }

    /**
     * The control layout and the coin-button layout always share the visibility passed in, which
     * is one of the View visibility constants.
     */
    public void setControlVisibility(int visibility) {
        findView(R.id.control_ly).setVisibility(visibility);
        findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(visibility);
    }

    /**
     * INVISIBLE keeps the cq area's space so nearby views do not move.
     */
    public void setCqVisible(boolean visible) {
        findView(R.id.tv_cq_ly).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Both the start-game label and the coin-button label show the same cost with the 币/次 text.
     */
    public void setMachinePrice(int cost) {
        UiHelper.setTextWithPrefix(cost, "币/次", (TextView) findView(R.id.push_coin_machine_start_game_cost));
        UiHelper.setTextWithPrefix(cost, "币/次", (TextView) findView(R.id.push_coin_machine_coin_btn_cost));
    }

    /**
     * False shows the start layout and calls setPlaying(false), which hides the controls on a
     * later UI pass. True changes nothing.
     */
    public void setReserved(boolean isWaiting) {
        TextView startGameButton = (TextView) findView(R.id.push_coin_machine_start_game_btn);

        if (!isWaiting) {
            setStartGameButtonLayoutVisible(true);
            setPlaying(false);
        }
    }

    public void setUserCost(int balanceCoin) {
        TextView btnBalanceCoinView = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        // The text is built by UiHelper from an empty builder plus the number.
        UiHelper.appendIntAndShow(balanceCoin, UiHelper.newBuilderOf(""), btnBalanceCoinView);
    }

    public void setUserIntegral(int integral) {
        TextView btnBalanceCoinView = (TextView) findView(R.id.push_coin_machine_integral_tv);
        UiHelper.appendIntAndShow(integral, UiHelper.newBuilderOf(""), btnBalanceCoinView);
    }

    /**
     * Both the reserve and the cancel-reserve label get the same count. For example, 3 gives
     * 当前人数:3.
     */
    public void setQueueCount(int yuyueCount) {
        TextView yuyueTextView = (TextView) findView(R.id.push_coin_machine_yuyue_game_cost);
        yuyueTextView.setText(String.format("当前人数:%d", yuyueCount));
        yuyueTextView = (TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost);
        yuyueTextView.setText(String.format("当前人数:%d", yuyueCount));
    }

    /**
     * Switches to the cancel-reserve button and hides the start button; onNotQueued switches
     * back.
     */
    public void onQueued() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartGameLayout().setVisibility(View.INVISIBLE);
    }


    /**
     * True makes the start layout VISIBLE; false makes it INVISIBLE, which keeps its space.
     */
    public void setStartGameButtonLayoutVisible(boolean isWaiting) {
        View startGameLayout = findView(R.id.push_coin_machine_start_game_btn_ly);
        if (isWaiting) {
            startGameLayout.setVisibility(View.VISIBLE);
        } else {
            startGameLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The log line runs at call time, while the visibility change is posted to controlLayout and
     * applied on the UI thread afterwards.
     */
    public void setPlaying(boolean isShow) {
        Log.i("showSwingRodAndCoinView", "isShow=" + isShow);
        controlLayout.post(() -> {
            if (isShow) {
                setControlVisibility(View.VISIBLE);
            } else {
                setControlVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Restores the reserve layout and hides the cancel-reserve one. The start layout stays
     * INVISIBLE here too; only setReserved(false) or setStartGameButtonLayoutVisible(true) shows
     * it again.
     */
    public void onNotQueued() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartGameLayout().setVisibility(View.INVISIBLE);
    }


}
