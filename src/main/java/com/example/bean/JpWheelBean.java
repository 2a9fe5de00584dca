/*
 * Holds a three-level prize wheel's data: an announcement feed, consume, jackpot and points
 * counts, rule text, and three wheelBean levels, each with reward items, a status and unlock text.
 * The item-list getters pass their level's list through sortRewardList, which reorders it in place
 * by ascending id. getRewardIndexById sorts the same way, so the positions it returns line up with
 * those lists. getAnnounces(type) splits the feed into three interleaved slices and turns one
 * slice into MarqueeBean entries.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class JpWheelBean {
    /**
     * May be null; getAnnounces() reads it with an empty list in its place.
     */
    public List<AnnouncesBean> announces;
    public int consume;
    public wheelBean first_level;
    public int jackpot;
    public int points;
    public String rule_text;
    public wheelBean second_level;
    public wheelBean third_level;

    /**
     * 获奖记录集合
     */
    public List<AnnouncesBean> getAnnounces() {
        // A null field gives a new empty list on each call, so adding to the returned list then
        // does not change this bean.
        return announces == null ? new ArrayList<>() : announces;
    }

    public int getConsume() {
        return consume;
    }

    public wheelBean getThird_level() {
        return first_level;
    }

    public List<rewardBean> getThird_level_items() {
        return sortRewardList(first_level.getItems());
    }

    public wheelBean getSecond_level() {
        return second_level;
    }

    /**
     * Sorts second_level's own item list in place and returns it; second_level and its items must
     * be non-null or this throws NullPointerException.
     */
    public List<rewardBean> getSecond_level_items() {
        return sortRewardList(second_level.getItems());
    }

    public wheelBean getFirst_level() {
        return third_level;
    }

    public List<rewardBean> getFirst_level_items() {
        return sortRewardList(third_level.getItems());
    }

    public int getJackpot() {
        return jackpot;
    }

    public int getPoints() {
        return points;
    }

    public String getRuleText() {
        return rule_text;
    }

    public String getUnlockInfoSecondWheel() {
        return second_level.getUnlockInfo();
    }

    public String getUnlockInfoThirdWheel() {
        return third_level.getUnlockInfo();
    }

    /**
     * A status of 0 counts as locked; any other value, negatives included, counts as unlocked.
     */
    public boolean isLockedSecondWheel() {
        return second_level.getStatus() == 0;
    }

    public boolean isLockedThirdWheel() {
        return third_level.getStatus() == 0;
    }

    public void setAnnounces(List<AnnouncesBean> announces) {
        this.announces = announces;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setJackpot(int jackpot) {
        this.jackpot = jackpot;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRuleText(String rule_text) {
        this.rule_text = rule_text;
    }

    /**
     * Sorts data in place by ascending id, then returns the position of the first item with the
     * given id, or -1 if none match. For example, ids [5, 2, 9] with id 9 become [2, 5, 9] and
     * give 2, so the index refers to the sorted order.
     */
    public int getRewardIndexById(List<rewardBean> data, int id) {
        List<rewardBean> tempList = sortRewardList(data);
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies avatar, nickname and coin count from each selected announcement into a new
     * MarqueeBean. With seven announcements and type 1 it uses positions 1 and 4. Any type outside
     * 0 to 2 matches no position and gives an empty list.
     */
    public List<MarqueeBean> getAnnounces(int type) {
        // keep every third announcement, starting at the given offset
        List<AnnouncesBean> temp = new ArrayList<>();
        for (int i = 0; i < getAnnounces().size(); i++) {
            if ((i % 3) == type) {
                temp.add(getAnnounces().get(i));
            }
        }
        List<MarqueeBean> resultM = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            MarqueeBean m = new MarqueeBean();
            m.setUser_img(temp.get(i).getUserImg());
            m.setUser_name(temp.get(i).getUserNickname());
            m.setGet_coin(temp.get(i).getGetCoin());
            m.setContent(temp.get(i).getUserNickname());
            resultM.add(m);
        }
        return resultM;
    }

    /**
     * Exchange sort: for each position i it swaps in any later item with a smaller id, so after
     * pass i the smallest remaining id sits at i. For example, [3, 1, 2] becomes [1, 3, 2] after
     * i=0 and [1, 2, 3] after i=1. Equal ids are never swapped. The passed list itself is
     * reordered and returned, so it must be non-null and modifiable, and the work grows with the
     * square of its size.
     */
    public List<rewardBean> sortRewardList(List<rewardBean> rewardList) {
        for (int i = 0; i < rewardList.size(); i++) {
            for (int j = i + 1; j < rewardList.size(); j++) {
                if (rewardList.get(i).getId() > rewardList.get(j).getId()) {
                    rewardBean temp = rewardList.get(i);
                    rewardList.set(i, rewardList.get(j));
                    rewardList.set(j, temp);
                }
            }
        }
        return rewardList;
    }

    public static class AnnouncesBean {
        public int get_coin;
        public String special;
        public String user_img;
        public String user_nickname;

        public int getGetCoin() {
            return get_coin;
        }

        public String getSpecial() {
            // A null special text is returned as an empty string.
            return special == null ? "" : special;
        }

        public String getUserImg() {
            return user_img;
        }

        public String getUserNickname() {
            return user_nickname;
        }
    }

    public static class wheelBean {
        public List<rewardBean> items;
        public int status;
        public String unlock_info;

        public List<rewardBean> getItems() {
            return items;
        }

        public int getStatus() {
            return status;
        }

        public String getUnlockInfo() {
            return unlock_info;
        }
    }

    /**
     * Its id is the key that sortRewardList orders by and getRewardIndexById searches for.
     */
    public static class rewardBean {
        public int id;
        public String img;
        public String text;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }
    }
}
