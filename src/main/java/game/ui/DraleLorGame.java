/*
 * Updates the push coin game screen from game data: an announcement bar, a countdown label for the
 * baoji state, a fix button, the current player's avatar, frame and name, a strip of viewer
 * avatars, and a button shown only to managers. Most views are looked up again on each call; the
 * announcement bar is found once and cached, and the viewer adapter is created on the first call
 * and then updated in place.
 */
package game.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.util.List;

import app.base.view.GameViewHelper;
import app.game.seat.LiveTitleAdapter;
import app.config.DensityUtil;
import app.ui.util.ImageLoader;

public class DraleLorGame extends GameViewHelper {
    public CustomScrollBar announcementBar;
    /**
     * Last text shown in the announcement bar; new text equal to it is not applied again, so the
     * bar is not reset.
     */
    public String announcement = "";
    public LiveTitleAdapter adapter;
    public String userImage = "";
    /**
     * Set to true by showBaojiInfo when the game user carries its own countdown; nothing in this
     * class sets it back to false.
     */
    public boolean baojiActive = false;

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    @Override
    public int getLayoutId() {
        return R.layout.push_coin_game_activity;
    }

    /**
     * Non-empty text that differs from the stored text is stored, shown and made visible. Null or
     * empty text clears the stored text and hides the bar with GONE, so it takes no layout space.
     */
    public void setAnnouncement(String content) {
        // The bar is looked up on the first call and reused after that.
        if (announcementBar == null) {
            announcementBar = findView(R.id.push_coin_tv_announcement);
        }
        if (content != null && !content.isEmpty()) {
            if (!announcement.equals(content)) {
                announcement = content;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(content);
            }
        } else {
            announcement = "";
            announcementBar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a countdown in seconds: the game user's own value when it is non-empty, otherwise the
     * value from the position entry whose user id matches the game user's id; when several entries
     * match, the last one wins. A non-empty value shows "包机中" plus the time, and an empty one
     * hides the label.
     */
    public void showBaojiInfo(GameStartReturn returnBean) {
        TextView baojiInfo = findView(R.id.tv_baoji);
        String cutdown = "";
        Log.d("setBaoJiUserInfo = ", returnBean.getGameUser().getBaoji_end_time());
        if (!returnBean.getGameUser().getBaoji_cutdown_time().equals("")) {
            cutdown = returnBean.getGameUser().getBaoji_cutdown_time();
            baojiActive = true;
        } else {
            List<GameStartReturn.PositionDataBean> list =  returnBean.getPositionData();
            for (GameStartReturn.PositionDataBean p : list) {
                if (returnBean.getGameUser() != null) {
                    if (returnBean.getGameUser().getUser_id() != null) {
                        if (p.getUser_id() != null) {
                            if (p.getUser_id().equals(returnBean.getGameUser().getUser_id())) {
                                cutdown = p.getBaoji_cutdown_time();
                            }
                        }
                    }
                }
            }
        }
        if (!cutdown.equals("")) {
            String content = "包机中";
            // Seconds are turned into milliseconds. Long.valueOf throws NumberFormatException on
            // text that is not a number, and a zero or negative value leaves the label unchanged.
            long time = Long.valueOf(cutdown) * 1000;
            if (time > 0) {
                // Example: 3725 seconds gives 3725000 ms, so hours 1, minutes 125000/60000 = 2 and
                // seconds 5000/1000 = 5, shown as "01:02:05". With 125 seconds, hours is 0, so the
                // short form "02:05" is used.
                long hours = time / (1000 * 60 * 60);
                long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (time % (1000 * 60)) / 1000;

                String formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                if (hours == 0) {
                    formattedTime = String.format("%02d:%02d", minutes, seconds);
                }
                content += formattedTime;
                baojiInfo.setText(content);
                baojiInfo.setVisibility(View.VISIBLE);
                baojiInfo.setTextColor(Color.parseColor("#fffedd"));
            }
        } else {
            // INVISIBLE hides the label but keeps its layout space, so nearby views do not move.
            baojiInfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The button is looked up through the host activity on every call, and GONE removes it from
     * the layout.
     */
    public void setFixButtonVisible(boolean visible) {
        ImageButton resetMachineButton = getHostActivity().findViewById(R.id.push_coin_machine_fix_btn);
        resetMachineButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With a non-null bean and isGameUser true, this loads the player's avatar (the default avatar
     * is the placeholder), nickname and, when the privilege logo is non-empty, a frame. Otherwise
     * it resets to the default avatar, the text "虚位以待" and a hidden frame. In both branches the
     * tip text is cleared and hidden.
     */
    public void showUserInfo(boolean isGameUser, GameStartReturn.GameUserBean bean) {
        ImageView currentUserImage = findView(R.id.push_coin_machine_game_user);
        ImageView currentUserFrame = findView(R.id.push_coin_machine_game_userframe);
        TextView currentUserName = findView(R.id.tv_name);
        TextView currentUserMessage = findView(R.id.tv_tip);

        if (bean != null && isGameUser) {
            // Afterwards userImage always equals the bean's image URL.
            if (!userImage.equals(bean.getUser_img())) {
                userImage = bean.getUser_img();
            }
            ImageLoader.loadImage(currentUserImage, userImage, R.drawable.ttl_default_avatar);
            currentUserName.setText(bean.getUser_nickname());
            currentUserMessage.setText("");
            currentUserMessage.setVisibility(View.GONE);
            if (!bean.getPrivilege_logo().equals("")) {
                ImageLoader.loadImage(currentUserFrame, bean.getPrivilege_logo());
                currentUserFrame.setVisibility(View.VISIBLE);

            } else {
                currentUserFrame.setVisibility(View.INVISIBLE);
            }
        } else {
            currentUserImage.setImageResource(R.drawable.ttl_default_avatar);
            currentUserFrame.setImageResource(R.drawable.ttl_default_avatar);
            currentUserName.setText("虚位以待");
            currentUserMessage.setText("");
            currentUserMessage.setVisibility(View.GONE);
            currentUserMessage.setTextColor(Color.parseColor("#ffffff"));
            currentUserFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The count label is the list size followed by "人围观"; for example, 3 entries give "3人围观". The
     * first call builds the adapter, a horizontal layout manager and an overlap decoration; later
     * calls hand the new list and default image to the existing adapter and refresh it.
     */
    public void showRoomViewers(List<GameStartReturn.RoomDataBean> bean, String content, String url) {
        ((TextView) findView(R.id.view_room_count_tv_person_count)).setText(bean.size() + "人围观");

        LinearLayout more = findView(R.id.more);
        RecyclerView view_room_count_img_recycler_view = findView(R.id.view_room_count_img_recycler_view);
        //设置adapter
        if (adapter == null) {
            adapter = new LiveTitleAdapter(getHostActivity(), bean);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            view_room_count_img_recycler_view.setLayoutManager(layoutManager);
            view_room_count_img_recycler_view.setAdapter(adapter);
            // Because it is added only in the first-call branch, repeated calls do not stack
            // further decorations and make the overlap grow.
            view_room_count_img_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildLayoutPosition(view);
                    //将第一位以外的条目全部向左偏移10dp，可根据自己的需求对边距做出调整
                    if (position != 0) {
                        outRect.left = DensityUtil.dpToPx(DraleLorGame.this.getHostActivity(), -10f);
                    }
                }
            });
        } else {
            adapter.rooms = bean;
            // The url argument reaches the adapter only in this update branch.
            adapter.defaultImage = url;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the button only for managers.
     */
    public void setFaquanButtonVisible(boolean isManager) {

        View faquanButton = this.getHostActivity().findViewById(R.id.btn_faquan);
        // The null check lets layouts that lack this id pass without error.
        if (faquanButton != null) {
            faquanButton.setVisibility(
                    isManager ? View.VISIBLE : View.GONE
            );
        }

    }

}
