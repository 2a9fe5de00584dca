/*
 * Holds a list of promotion entries. Each entry has an int id, a string active flag, start and end
 * time strings, red_hot and need_dialog ints, and a list of icon ids. Every getter returns its
 * field as stored, without copying the list. setRedHot is the only setter in an entry, so red_hot
 * is the one value callers change through a method after the entry is filled.
 */
package com.example.bean;

import java.util.List;

public class ActivityBean {
    public List<ActivityData> promotion_info;

    public List<ActivityData> getActivityList(){
        return promotion_info;
    }

    public static class ActivityData{
        public int promotion_id;
        public String is_active;
        public String start_time;
        public String end_time;
        public int red_hot;
        public int need_dialog;
        public List<Integer> show_icon_in_game;

        public String getEndTime(){
            return end_time;
        }

        public int getId(){
            return promotion_id;
        }

        public String getIsOpen(){
            return is_active;
        }

        public int getNeedDialog(){
            return need_dialog;
        }

        public int getRedHot(){
            return red_hot;
        }

        public List<Integer> getShowIconInGame(){
            return show_icon_in_game;
        }

        public String getStartTime(){
            return start_time;
        }

        public void setRedHot(int redHot){
            red_hot = redHot;
        }

        /**
         * 判断id是否存在于集合中
         */
        public boolean isShowIconInGame(int id){
            // A null or empty list gives false without looping. Each Integer element is unboxed
            // before it is compared with id, so values are compared rather than object identity. A
            // null element throws NullPointerException when it is reached.
            if(show_icon_in_game == null || show_icon_in_game.isEmpty())
                return false;
            for (int i = 0; i < show_icon_in_game.size(); i++) {
                if(show_icon_in_game.get(i) == id)
                    return true;
            }
            return false;
        }
    }
}
