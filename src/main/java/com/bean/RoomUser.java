/*
 * Wraps the list of users in a room and answers questions about it: who is first, how many
 * reserving users come before a given user, and how many users are present. The methods treat list
 * order as meaningful. Index 0 is read as the first user, and getReserveCount counts only the
 * entries that come before the given user. Both status flags count as set only when they hold "y".
 */
package com.bean;

import android.content.Context;

import app.game.type.ReservationState;

import com.midalor.live.qisheng.R;

import java.util.List;

public class RoomUser {

    public List<AboutListBean> getAboutList() {
        return aboutList;
    }

    /**
     * Returns RESERVE when the first user's user_game is exactly "y", and START in every other
     * case.
     */
    public ReservationState getGameType() {
        AboutListBean one = getRoomOneUser();
        if (one.isGame()) return ReservationState.RESERVE;
        else return ReservationState.START;
    }

    /** Counts users with a reservation queued ahead of the given user. */
    public int getReserveCount(String user_id) {
        // Walks the list in order and stops at the first entry whose user_id matches. For [A "y",
        // B "n", C "y", D] and user D, the result is 2. An id that is not in the list counts every
        // reserving user, and a null or empty list gives 0.
        int reserceCount = 0;
        if (aboutList != null && aboutList.size() > 0) {
            for (int i = 0; i < aboutList.size(); i++) {
                AboutListBean model = aboutList.get(i);
                if (model.getUser_id().equals(user_id)) {
                    break;
                } else {
                    if (model.isAbout()) reserceCount++;
                }
            }
        }
        return reserceCount;
    }

    public String getRoomCount(Context context) {
        // Fills the room-count string resource with the list size as text, and uses "0" when the
        // list is null.
        return String.format(context.getString(R.string.str_room_count), aboutList != null ? aboutList.size() + "" : "0");
    }

    public AboutListBean getRoomOneUser() {
        if (aboutList != null && aboutList.size() > 0) {
            return aboutList.get(0);
        }
        return null;
    }

    public void setAboutList(List<AboutListBean> aboutList) {
        this.aboutList = aboutList;
    }

    public int getRoomCount() {
        return aboutList != null ? aboutList.size() : 0;
    }

    public List<AboutListBean> aboutList;

    public static class AboutListBean {
        public String is_about;
        public String user_id;
        public String user_nickname;
        public String user_game;
        public String user_img;
        public int index;
        public long comeTime;

        public long getComeTime() {
            return comeTime;
        }

        public void setComeTime(long comeTime) {
            this.comeTime = comeTime;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getIs_about() {
            return is_about;
        }

        public void setIs_about(String is_about) {
            this.is_about = is_about;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_game() {
            return user_game;
        }

        public void setUser_game(String user_game) {
            this.user_game = user_game;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public boolean isAbout() {
            // Only the exact lowercase "y" counts as true; "Y" or "yes" give false.
            return is_about.equals("y") ? true : false;
        }


        public boolean isGame() {
            return user_game.equals("y") ? true : false;
        }

    }
}
