/*
 * Runs the sky tower machine screen built from layout sky_tower_fragment. initViews caches the
 * chat, control and root views, and loads hide-on-end animations for the three cq texts. It also
 * closes the chat panel when the keyboard hides or the background is tapped, and parks the result
 * GIF hidden at its first frame. Callers then push cost, balance, integral and queue count through
 * setters, and switch between the reserve, cancel-reserve and start layouts. Methods that use the
 * cached fields (chat input, chat list, control layout) need initViews to have run first.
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
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.fragment.TextEditTextView;

import app.base.view.GameViewHelper;
import app.adapter.ChatAdapter;
import app.ui.countdown.CountdownDialog;
import app.util.helper.UiHelper;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;


public class SkyTowerDraleLorFragment extends GameViewHelper {

    /**
     * Assigned only when toggleChatPanel first runs, so it stays null until the chat is opened
     * once.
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
    public TextView addCoinCqText1;
    public TextView addCoinCqText2;
    public TextView addCoinCqText3;
    public Animation addCoinCqAnim1;
    public Animation addCoinCqAnim2;
    public Animation addCoinCqAnim3;

    /**
     * Dismisses the held countdown dialog and clears the field, so a second call does nothing.
     */
    public void releasePresenter() {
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
        return R.layout.sky_tower_fragment;
    }

    @Override
    public void initViews() {
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        controlLayout = (LinearLayout) findView(R.id.control_ly);
        rootLayout = (RelativeLayout) findView(R.id.traceroute_rootview);
        this.chatInput = (TextEditTextView) findView(R.id.test_chat_edt);
        // Looked up in the host activity rather than in this fragment's view, so that id must
        // exist in the activity layout.
        this.chatList = (ListView) getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);
        addCoinText1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_1);
        addCoinText2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_2);
        addCoinText3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_coin_3);
        startAddCoinAnimation(addCoinText1, R.anim.jinbi);
        startAddCoinAnimation(addCoinText2, R.anim.jinbi);
        startAddCoinAnimation(addCoinText3, R.anim.jinbi);
        addCoinCqText1 = (TextView) findView(R.id.frt_push_coin_machine_game_add_cq_1);
        addCoinCqText2 = (TextView) findView(R.id.frt_push_coin_machine_game_add_cq_2);
        addCoinCqText3 = (TextView) findView(R.id.frt_push_coin_machine_game_add_cq_3);
        // Kept in fields for showCoinText; each animation hides only the text it was created for.
        addCoinCqAnim1 = startAddCoinAnimation(addCoinCqText1, R.anim.jinbi);
        addCoinCqAnim2 = startAddCoinAnimation(addCoinCqText2, R.anim.jinbi);
        addCoinCqAnim3 = startAddCoinAnimation(addCoinCqText3, R.anim.jinbi);
        //添加键盘隐藏的监听
        chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                if (SkyTowerDraleLorFragment.this.chatPanel.getVisibility() == View.VISIBLE) {
                    //只要键盘隐藏，必须关闭聊天模块
                    SkyTowerDraleLorFragment.this.chatPanel.setVisibility(View.GONE);
                }
            }
        });
        // A background tap closes an open chat panel and hides the keyboard using the tapped
        // view's window token. If the panel is null or already hidden, the tap does nothing.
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

        // gif 播放完毕后隐藏，初始停在第一帧且不可见
        GifDrawable gifDrawable1 = (GifDrawable) ((GifImageView) findView(R.id.iv_gif)).getDrawable();
        // The iv_gif drawable must be a GifDrawable or the cast above throws. This listener hides
        // the view after each finished loop, so a GIF started later vanishes when it ends.
        GifFinishedListener listener = new GifFinishedListener(this);
        gifDrawable1.addAnimationListener(listener);
        findView(R.id.iv_gif).setVisibility(View.GONE);
        gifDrawable1.stop();
        gifDrawable1.seekTo(0);

    }

    /**
     * Only loads the animation resource and attaches a listener that sets the given view to GONE
     * at animation end; nothing starts here. Each call returns a fresh Animation, so every text
     * gets its own instance.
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
     * Shows the text, sets it, then starts the animation. With an animation from
     * startAddCoinAnimation, the view hides itself at the end. Passing an animation built for
     * another view would hide that other view instead.
     */
    public final void showCoinText(TextView textView, String text, Animation anim) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.startAnimation(anim);
    }

    /**
     * Looked up through findView on every call rather than cached.
     */
    public TextView getGetCoinButton() {
        TextView tv = (TextView) findView(R.id.push_coin_machine_getcoin_btn);
        return tv;
    }

    public FrameLayout getStartGameButtonLayout() {
        FrameLayout startGameLayout = (FrameLayout) findView(R.id.push_coin_machine_start_game_btn_ly);
        return startGameLayout;
    }

    /**
     * 聊天列表上滚到顶
     */
    public void scrollChatToTop() {
        // Selecting position 0 jumps to the first item without a smooth scroll.
        this.chatList.setSelection(0);
    }


    //聊天
    public void toggleChatPanel() {
        // The panel is looked up again on each toggle. Closing here uses INVISIBLE, while the
        // keyboard and background handlers use GONE.
        chatPanel = (LinearLayout) findView(R.id.test_chat_ll);
        if (chatPanel.getVisibility() == View.VISIBLE) {
            chatPanel.setVisibility(View.INVISIBLE);
        } else {
            chatPanel.setVisibility(View.VISIBLE);
            // The focusable flags are set before requestFocus, which has no effect on a view that
            // cannot take focus.
            chatInput.setFocusable(true);
            chatInput.setFocusableInTouchMode(true);
            chatInput.requestFocus();

        }
    }

    /**
     * INVISIBLE keeps the cq area's space in the layout, so nearby views do not shift.
     */
    public void setCqVisible(boolean visible) {
        findView(R.id.tv_cq_ly).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Both the start-game label and the coin-button label get the same cost with the 币 text,
     * through UiHelper.
     */
    public void setCoinCost(int cost) {
        UiHelper.setTextWithPrefix(cost, "币", (TextView) findView(R.id.push_coin_machine_start_game_cost));
        UiHelper.setTextWithPrefix(cost, "币", (TextView) findView(R.id.push_coin_machine_coin_btn_cost));
    }

    /**
     * Acts only when isWaiting is false: it shows the start-game layout and hides the control
     * panel. True leaves every view as it is.
     */
    public void setStartGameButtonVisible(boolean isWaiting) {
        TextView startGameButton = (TextView) findView(R.id.push_coin_machine_start_game_btn);

        if (!isWaiting) {
            findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.VISIBLE);
            showSwingRodAndCoinView(false);
        }
    }

    public void setBalanceCoin(int balanceCoin) {
        TextView btnBalanceCoinView = (TextView) findView(R.id.push_coin_machine_balance_coin_tv);
        // The text is built by UiHelper from an empty builder plus the number.
        UiHelper.appendIntAndShow(balanceCoin, UiHelper.newBuilderOf(""), btnBalanceCoinView);
    }

    public void setIntegral(int integral) {
        TextView btnBalanceCoinView = (TextView) findView(R.id.push_coin_machine_integral_tv);
        UiHelper.appendIntAndShow(integral, UiHelper.newBuilderOf(""), btnBalanceCoinView);
    }

    /**
     * Writes the same count into both the reserve and the cancel-reserve label, so whichever
     * layout is visible shows it. For example, 5 gives 当前人数:5.
     */
    public void setYuyueCount(int yuyueCount) {
        TextView yuyueTextView = (TextView) findView(R.id.push_coin_machine_yuyue_game_cost);
        yuyueTextView.setText(String.format("当前人数:%d", yuyueCount));
        yuyueTextView = (TextView) findView(R.id.push_coin_machine_quxiaoyuyue_game_cost);
        yuyueTextView.setText(String.format("当前人数:%d", yuyueCount));
    }

    /**
     * Swaps to the cancel-reserve layout and also hides the start-game layout.
     */
    public void showCancelYuyue() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }


    public void showSwingRodAndCoinView(boolean isShow) {
        Log.i("showSwingRodAndCoinView", "isShow=" + isShow);
        // The change is posted to controlLayout so it runs later on the UI thread; the log line
        // records the request at call time, not when it is applied.
        controlLayout.post(() -> {
            if (isShow) {
                controlLayout.setVisibility(View.VISIBLE);
                findView(R.id.push_coin_machine_getcoin_btn).setVisibility(View.VISIBLE);
                // The host activity must be a SkyPowerActivity or this cast throws. posChoice 1
                // hides the get-coin button again right after it was shown.
                if (((SkyPowerActivity) getHostActivity()).getPosChoice() == 1) {
                    getGetCoinButton().setVisibility(View.INVISIBLE);
                }
            } else {
                // Hiding uses INVISIBLE for both views, so the layout keeps their space.
                controlLayout.setVisibility(View.INVISIBLE);
                findView(R.id.push_coin_machine_getcoin_btn).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Swaps back to the reserve layout, but the start-game layout stays INVISIBLE here as well.
     */
    public void showYuyueGame() {
        findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
        findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
        getStartGameButtonLayout().setVisibility(View.INVISIBLE);
    }
}
