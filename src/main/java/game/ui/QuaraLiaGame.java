/*
 * Game view helper for the doll machine screen. It gives its base class the doll game layout and
 * holds fields for an announcement bar, the last announcement text, a title adapter and a user
 * image. Its hideKeyboard gets the input method service and looks up the start layout and start
 * game button through findView.
 */
package game.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.game.view.CustomScrollBar;
import com.game.view.MaskImageView;
import com.midalor.live.qisheng.R;

import app.base.view.GameViewHelper;
import app.game.seat.LiveTitleAdapter;

public class QuaraLiaGame extends GameViewHelper {

    public CustomScrollBar announcementBar;
    public String announcement = "";
    public LiveTitleAdapter adapter;
    public String userImage = "";

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        findView(R.id.doll_machine_start_layout);

        MaskImageView startGameButton = findView(R.id.doll_machine_start_game_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.doll_game_activity;
    }


}
