/*
 * Game view helper for the bouncing ball screen. It gives its base class the bouncing ball layout
 * resource and holds state fields for an announcement bar, the last text, a title adapter, a user
 * image and an active flag.
 */
package game.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import app.base.view.GameViewHelper;
import app.game.seat.LiveTitleAdapter;

public class BouncingBallGame extends GameViewHelper {
    public CustomScrollBar announcementBar;
    public String lastInfo = "";
    public LiveTitleAdapter adapter;
    public String gameUserImg = "";
    public boolean baojiActive = false;

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    @Override
    public int getLayoutId() {
        return R.layout.bouncingball_game_activity;
    }

}
