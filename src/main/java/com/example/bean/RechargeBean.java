/*
 * Holds a group of top-level string values plus a list of nested RechargeList entries, each with
 * its own strings and int counters. Every field is public, so code can read or write a field
 * directly or through its accessor. The accessors only return or store values, except that
 * getHasBuy and getIs_limit substitute "0" when their field is null. No method depends on another,
 * and no call order is needed beyond assigning a value before reading it.
 */
package com.example.bean;

import java.util.List;

public class RechargeBean {

    /**
     * Stored as a String rather than a boolean or number, so callers compare or parse the text
     * themselves; it is null until assigned.
     */
    public String is_max_level;
    public String level_difference;
    public String level_name;
    public String recharge_day;
    public String user_cost;
    /**
     * Has a getter but no matching setter in this class; because the field is public, it can still
     * be assigned directly.
     */
    public String recharge_tk_img;
    public List<RechargeList> rechargeList;

    public String getIs_max_level() {
        return is_max_level;
    }

    public String getLevel_difference() {
        return level_difference;
    }

    public String getLevel_name() {
        return level_name;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through the returned
     * list show up in this object; it is null until set.
     */
    public List<RechargeList> getRechargeList() {
        return rechargeList;
    }

    public String getRecharge_day() {
        return recharge_day;
    }

    public String getRecharge_tk_img() {
        return recharge_tk_img;
    }

    public String getUser_cost() {
        return user_cost;
    }

    public void setIs_max_level(String is_max_level) {
        this.is_max_level = is_max_level;
    }

    public void setLevel_difference(String level_difference) {
        this.level_difference = level_difference;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setRechargeList(List<RechargeList> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public void setRecharge_day(String recharge_day) {
        this.recharge_day = recharge_day;
    }

    public void setUser_cost(String user_cost) {
        this.user_cost = user_cost;
    }

    /**
     * Static nested class, so entries can be created without an enclosing RechargeBean instance.
     */
    public static class RechargeList {

        public String list_id;
        public String list_name;
        public String list_money;
        /**
         * A primitive int, so it reads 0 rather than null when never assigned, unlike the String
         * fields around it.
         */
        public int list_get_num;
        public String list_type;
        public String list_get_integral;
        public String is_mended;
        public String is_limit;
        public String list_ios_id;
        public String list_label;
        public String list_img;
        public String hasbuy;
        public String list_data_num;

        public String getList_label() {
            return list_label;
        }

        public String getList_img() {
            return list_img;
        }

        public String getList_ios_id() {
            return list_ios_id;
        }

        /**
         * These three fields sit between methods but belong to the same entry; the two ints among
         * them default to 0 when unset.
         */
        public int list_extra_gold;
        public String list_sort;
        public int is_activity;


        public int getIs_activity() {
            return is_activity;
        }

        public int getList_extra_gold() {
            return list_extra_gold;
        }

        /**
         * Reads the field hasbuy (lower-case b) and returns "0" when it is null, so callers always
         * get a non-null string. For example, an unset field gives "0" and a stored "1" gives "1".
         */
        public String getHasBuy() {
            return hasbuy ==null?"0":hasbuy;
        }

        /**
         * Uses the same null default as getHasBuy, so an unset is_limit reads as "0".
         */
        public String getIs_limit() {
            return is_limit ==null?"0":is_limit;
        }

        /**
         * Unlike getHasBuy and getIs_limit, this returns null when the field is unset.
         */
        public String getIs_mended() {
            return is_mended;
        }

        public String getList_data_num() {
            return list_data_num;
        }

        public String getList_get_integral() {
            return list_get_integral;
        }

        public int getList_get_num() {
            return list_get_num;
        }

        public String getList_id() {
            return list_id;
        }

        public String getList_money() {
            return list_money;
        }

        public String getList_name() {
            return list_name;
        }

        public String getList_sort() {
            return list_sort;
        }

        public String getList_type() {
            return list_type;
        }

        public void setHasbuy(String hasbuy) {
            this.hasbuy = hasbuy;
        }

        public void setIs_activity(int is_activity) {
            this.is_activity = is_activity;
        }

        public void setIs_limit(String is_limit) {
            this.is_limit = is_limit;
        }

        public void setIs_mended(String is_mended) {
            this.is_mended = is_mended;
        }

        public void setList_data_num(String list_data_num) {
            this.list_data_num = list_data_num;
        }

        public void setList_extra_gold(int list_extra_gold) {
            this.list_extra_gold = list_extra_gold;
        }

        public void setList_get_integral(String list_get_integral) {
            this.list_get_integral = list_get_integral;
        }

        public void setList_get_num(int list_get_num) {
            this.list_get_num = list_get_num;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public void setList_img(String list_img) {
            this.list_img = list_img;
        }

        public void setList_ios_id(String list_ios_id) {
            this.list_ios_id = list_ios_id;
        }

        public void setList_label(String list_label) {
            this.list_label = list_label;
        }

        public void setList_money(String list_money) {
            this.list_money = list_money;
        }

        public void setList_name(String list_name) {
            this.list_name = list_name;
        }

        public void setList_sort(String list_sort) {
            this.list_sort = list_sort;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }
    }
}
