/*
 * Drives the push-coin game screen. initViews caches the controls, chat input and three add-coin
 * labels. It also wires handlers that close the chat panel when the keyboard is dismissed or the
 * root view is tapped. The other methods are setters that callers use to show cost, balance, score
 * and reservation count, and to switch between the start, reserve and cancel-reservation panels.
 * initViews must run before any method that uses the cached views. chatLayout is assigned only in
 * toggleChatInput.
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
import app.util.helper.UiHelper;
import app.ui.countdown.CountdownDialog;

public class DraleLorMachineFragment extends GameViewHelper {
  public RelativeLayout rootLayout;
  public InputMethodManager inputMethodManager;
  public TextEditTextView chatInput;
  public LinearLayout chatLayout;
  public ListView chatListView;
  public TextView addCoinButton1;
  public TextView addCoinButton2;
  public TextView addCoinButton3;
  /**
   * Each animation hides its own label when it ends, so a label shown through
   * showTextWithAnimation disappears after one play.
   */
  public Animation addCoinAnimation1;
  public Animation addCoinAnimation2;
  public Animation addCoinAnimation3;
  public LinearLayout controlLayout;
  /**
   * cancelPendingRequest dismisses this dialog and resets it to null.
   */
  public CountdownDialog countdownDialog = null;
  public ChatAdapter chatAdapter = null;

  /**
   * Makes the label visible before starting the animation, because an animation from
   * createHideAnimation sets it GONE again when it ends.
   */
  public final void showTextWithAnimation(final TextView textView, final String s, final Animation animation) {
    textView.setVisibility(View.VISIBLE);
    textView.setText(s);
    textView.startAnimation(animation);
  }

  @Override
  public void initViews() {
    inputMethodManager = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    controlLayout = (LinearLayout)findView(R.id.control_ly);
    rootLayout = (RelativeLayout)findView(R.id.traceroute_rootview);
    chatInput = (TextEditTextView)findView(R.id.test_chat_edt);
    // The chat list is looked up in the host activity's views rather than through findView.
    chatListView = (ListView)getHostActivity().findViewById(R.id.push_coin_machine_chat_lv);
    addCoinButton1 = (TextView)findView(R.id.frt_push_coin_machine_game_add_coin_1);
    addCoinButton2 = (TextView)findView(R.id.frt_push_coin_machine_game_add_coin_2);
    addCoinButton3 = (TextView)findView(R.id.frt_push_coin_machine_game_add_coin_3);
    // All three labels use the same animation resource but get separate Animation objects, each
    // with a listener bound to its own label.
    addCoinAnimation1 = createHideAnimation(addCoinButton1, R.anim.jinbi);
    addCoinAnimation2 = createHideAnimation(addCoinButton2, R.anim.jinbi);
    addCoinAnimation3 = createHideAnimation(addCoinButton3, R.anim.jinbi);
    // When the keyboard is dismissed from the input field, an open chat panel is removed from the
    // layout.
    chatInput.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
      @Override
      public void onKeyBoardHide(int keyCode, KeyEvent keyEvent) {
        if(chatLayout.getVisibility() == View.VISIBLE) {
          chatLayout.setVisibility(View.GONE);
        }
      }
    });
    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The null check covers taps that come before toggleChatInput has assigned chatLayout.
        if(chatLayout != null && chatLayout.getVisibility() == View.VISIBLE) {
          chatLayout.setVisibility(View.GONE);
          InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          // Hides the soft keyboard with the tapped view's window token, together with the panel.
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.die_die_le_fragment;
  }

  /**
   * After dismissing, the reference is cleared, so a second call finds null and does nothing.
   */
  public void cancelPendingRequest() {
    if(countdownDialog != null) {
      countdownDialog.dismiss();
      countdownDialog = null;
    }
  }

  public String getInputText() {
    // Trimmed, so input of only spaces returns an empty string.
    return chatInput.getText().toString().trim();
  }

  public final Animation createHideAnimation(final View view, int id) {
    Animation animation = AnimationUtils.loadAnimation(getHostActivity(), id);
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

  /**
   * Looked up again on each call rather than cached.
   */
  public FrameLayout getStartGameButtonLayout() {
    return (FrameLayout)findView(R.id.push_coin_machine_start_game_btn_ly);
  }

  public void scrollChatToTop() {
    chatListView.setSelection(0);
  }

  /**
   * Assigns chatLayout on every call, which the keyboard and root handlers rely on. Showing the
   * panel also makes the input focusable and gives it focus.
   */
  public void toggleChatInput() {
    chatLayout = (LinearLayout)findView(R.id.test_chat_ll);
    if(chatLayout.getVisibility() == View.VISIBLE) {
      // Hidden with INVISIBLE here, while the keyboard and root handlers use GONE.
      chatLayout.setVisibility(View.INVISIBLE);
    } else {
      chatLayout.setVisibility(View.VISIBLE);
      chatInput.setFocusable(true);
      chatInput.setFocusableInTouchMode(true);
      chatInput.requestFocus();
    }
  }

  /**
   * The control row and the coin button row always change together.
   */
  public void setControlVisibility(int visible) {
    findView(R.id.control_ly).setVisibility(visible);
    findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(visible);
  }

  public void setTvCqVisibility(boolean visible) {
    findView(R.id.tv_cq_ly).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setCoinCost(int coinCost) {
    // The same cost and suffix are written to both the start button label and the coin button
    // label.
    UiHelper.setTextWithPrefix(coinCost, "\u5e01/\u6b21", (TextView)findView(R.id.push_coin_machine_start_game_cost));
    UiHelper.setTextWithPrefix(coinCost, "\u5e01/\u6b21", (TextView)findView(R.id.push_coin_machine_coin_btn_cost));
  }

  public void setStartButtonVisible(boolean visible) {
    TextView textView = (TextView)findView(R.id.push_coin_machine_start_game_btn);
    // Only false acts: it shows the start panel and hides the controls, while true leaves the
    // screen unchanged.
    if(!visible) {
      setStartGameButtonLayoutVisible(true);
      setSwingRodAndCoinVisible(false);
    }
  }

  public void setBalanceCoin(int chipBalance) {
    TextView textView = (TextView)findView(R.id.push_coin_machine_balance_coin_tv);
    // Shown as plain digits, built from an empty prefix.
    UiHelper.appendIntAndShow(chipBalance, UiHelper.newBuilderOf(""), textView);
  }

  public void setIntegral(int integral) {
    TextView textView = (TextView)findView(R.id.push_coin_machine_integral_tv);
    UiHelper.appendIntAndShow(integral, UiHelper.newBuilderOf(""), textView);
  }

  public void setReservationCount(int reservationCount) {
    ((TextView)findView(R.id.push_coin_machine_yuyue_game_cost)).setText(String.format("\u5f53\u524d\u4eba\u6570:%d", reservationCount));
    ((TextView)findView(R.id.push_coin_machine_quxiaoyuyue_game_cost)).setText(String.format("\u5f53\u524d\u4eba\u6570:%d", reservationCount));
  }

  public void showCancelReservation() {
    // Shows the cancel panel, hides the reserve panel and hides the start panel too;
    // showReservationGame does the reverse for the first two.
    findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
    findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.VISIBLE);
    getStartGameButtonLayout().setVisibility(View.INVISIBLE);
  }

  public void setStartGameButtonLayoutVisible(boolean visible) {
    View playButtonLayout = findView(R.id.push_coin_machine_start_game_btn_ly);
    if(visible) {
      playButtonLayout.setVisibility(View.VISIBLE);
    } else {
      playButtonLayout.setVisibility(View.INVISIBLE);
    }
  }

  public void setSwingRodAndCoinVisible(final boolean isShow) {
    Log.i("showSwingRodAndCoinView", "isShow="+isShow);
    // Posted to the control layout, so the change runs later on that view's UI thread and can be
    // requested from a background callback.
    controlLayout.post(() -> {
      if(isShow) {
        setControlVisibility(View.VISIBLE);
      } else {
        setControlVisibility(View.INVISIBLE);
      }
    });
  }

  public void showReservationGame() {
    // Shows the reserve panel and hides the cancel panel and start panel, mirroring
    // showCancelReservation.
    findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.VISIBLE);
    findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
    getStartGameButtonLayout().setVisibility(View.INVISIBLE);
  }


}
