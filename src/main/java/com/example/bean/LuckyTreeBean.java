/*
 * Holds a lucky-tree draw's data: the latest award, the promoted rewards, the promotion's start
 * and end times, the user's remaining count as text, and the award history. Getters under other
 * names return these fields directly, with no null handling.
 */
package com.example.bean;

import java.util.List;

public class LuckyTreeBean {
    public List<LuckyTreeRecordData> award_list;
    public LuckyTreeRewardData newest_award;
    public long promotion_end_time;
    public List<LuckyTreeRewardData> promotion_product_list;
    public long promotion_start_time;
    public String user_remain_count;

    public LuckyTreeRewardData getDrawnInfo() {
        return this.newest_award;
    }

    public List<LuckyTreeRewardData> getRewardList() {
        return this.promotion_product_list;
    }

    /**
     * Autoboxes the primitive field into a Long, so the result is never null and is 0 when unset.
     */
    public Long getStartTime() {
        return this.promotion_start_time;
    }

    public Long getEndTime() {
        return this.promotion_end_time;
    }

    public String getSpinTimes() {
        return this.user_remain_count;
    }

    public List<LuckyTreeRecordData> getRecordList() {
        return this.award_list;
    }

    public static class LuckyTreeRecordData {
        /**
         * A boxed Long, so getDate returns null when no value has been set.
         */
        public Long user_award_time;
        public String user_award_content;
        /**
         * 获得日期
         */
        public Long getDate() {
            return this.user_award_time;
        }

        /**
         * 获得奖励内容
         */
        public String getReward() {
            return this.user_award_content;
        }

    }

    public static class LuckyTreeRewardData {
        /**
         * All three fields are strings; getRewardDrawn returns isAward as text, unparsed.
         */
        public String awardNum;
        public String image;
        public String isAward;

        /**
         * 是否已经中奖
         */
        public String getRewardDrawn() {
            return this.isAward;
        }

        /**
         * 图标
         */
        public String getRewardIcon() {
            return this.image;
        }

        /**
         * 奖励的数量
         */
        public String getRewardNum() {
            return this.awardNum;
        }

    }
}
