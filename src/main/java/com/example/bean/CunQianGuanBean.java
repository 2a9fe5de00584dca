/*
 * Holds one user's weekly coin state: member level, this week's and next week's coin counts,
 * whether the promotion is enabled, and the promotion and claim times. Each getter returns its
 * field unchanged, with no conversion between the plain time values and the timestamp ones.
 */
package com.example.bean;

public class CunQianGuanBean {
    public String member_level; //用户会员等级
    public int next_week_external_coin; // 下周额外赠送的币数
    public int next_week_total;
    public int this_week_got; // 本周已领取数
    public int this_week_total;
    public boolean promotion_is_enabled; // 活动是否启用
    public long promotion_start; // 活动开始时间
    public long promotion_start_time; // 活动开始时间时间戳
    public long promotion_end; // 活动结束时间
    public long promotion_end_time; // 活动结束时间时间戳
    public long get_start_time; // 领取开始时间时间戳
    public long get_end_time; // 领取结束时间时间戳

    public String getMemberLevel(){
        return member_level;
    }

    /**
     * Returns next_week_external_coin, not any field with a matching name.
     */
    public int getSendGuabi(){
        return next_week_external_coin;
    }

    public long getGetEndTime() {
        return get_end_time;
    }

    public long getGetStartTime() {
        return get_start_time;
    }

    public int getNextWeekTotal() {
        return next_week_total;
    }

    public long getPromotionEnd() {
        return promotion_end;
    }

    public long getPromotionEndTime() {
        return promotion_end_time;
    }

    /**
     * A plain boolean field, so it reads false if nothing ever set it.
     */
    public boolean getPromotionIsEnabled() {
        return promotion_is_enabled;
    }

    public long getPromotionStart() {
        return promotion_start;
    }

    public long getPromotionStartTime() {
        return promotion_start_time;
    }

    public int getThisWeekGot() {
        return this_week_got;
    }

    public int getThisWeekTotal() {
        return this_week_total;
    }
}
