/*
 * Holds a member-center response: a list of membership levels, each with its money, reward and a
 * list of privileges, and a UserMap with the current user's level, cumulative value, progress to
 * the next level and profile data. The level list lives in the field list but is read and written
 * through getPrivilege and setPrivilege. MebmerCenterData also has its own privilege_describe,
 * privilege_img and privilege_title fields beside privilegeList, so a level can carry both a
 * single privilege and a list of PrivilegeList entries. All accessors return or store references
 * as given, with no null handling.
 */
package com.example.http.bean;

import java.util.List;

public class MemberCenterBean {

    /**
     * Holds level entries, not privileges, despite the accessor names getPrivilege and
     * setPrivilege; it may be null.
     */
    public List<MebmerCenterData> list;
    /**
     * Data for the current user; null until set.
     */
    public UserMap userMap;

    public List<MebmerCenterData> getPrivilege() {
        return list;
    }

    public UserMap getUserMap() {
        return userMap;
    }

    /**
     * Replaces the level list reference. The list is stored, not copied, so later changes to it
     * show here.
     */
    public void setPrivilege(List<MebmerCenterData> list) {
        this.list = list;
    }

    public void setUserMap(UserMap userMap) {
        this.userMap = userMap;
    }

    /**
     * The current user's membership state. Level number and progress are ints, while values such
     * as member_cumulative_value, next_level_difference and user_cost are strings and must be
     * parsed before arithmetic.
     */
    public static class UserMap {

        /**
         * A string flag, so callers compare text rather than test a boolean.
         */
        public String is_max_level;
        public String member_cumulative_value;
        public String member_level_name;
        public int member_level_num;
        public String next_level_difference;
        public String next_level_name;
        /**
         * Stored as given; nothing here checks or clamps its range.
         */
        public int next_progress;
        /**
         * sumPriceMap and userPriceMap are plain strings despite the Map suffix, and no parsing
         * happens here.
         */
        public String sumPriceMap;
        public String userPriceMap;
        /**
         * User identity and profile fields are strings with plain getters and setters and no null
         * handling.
         */
        public String user_code;
        public String user_cost;
        public String user_id;
        public String user_img;
        public String user_nickname;

        public String getIs_max_level() {
            return is_max_level;
        }

        public String getMember_cumulative_value() {
            return member_cumulative_value;
        }

        public String getMember_level_name() {
            return member_level_name;
        }

        public int getMember_level_num() {
            return member_level_num;
        }

        public String getNext_level_difference() {
            return next_level_difference;
        }

        public String getNext_level_name() {
            return next_level_name;
        }

        public int getNext_progress() {
            return next_progress;
        }

        public String getSumPriceMap() {
            return sumPriceMap;
        }

        public String getUserPriceMap() {
            return userPriceMap;
        }

        public String getUser_code() {
            return user_code;
        }

        public String getUser_cost() {
            return user_cost;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setIs_max_level(String is_max_level) {
            this.is_max_level = is_max_level;
        }

        public void setMember_cumulative_value(String member_cumulative_value) {
            this.member_cumulative_value = member_cumulative_value;
        }

        public void setMember_level_name(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public void setMember_level_num(int member_level_num) {
            this.member_level_num = member_level_num;
        }

        public void setNext_level_difference(String next_level_difference) {
            this.next_level_difference = next_level_difference;
        }

        public void setNext_level_name(String next_level_name) {
            this.next_level_name = next_level_name;
        }

        public void setNext_progress(int next_progress) {
            this.next_progress = next_progress;
        }

        public void setSumPriceMap(String sumPriceMap) {
            this.sumPriceMap = sumPriceMap;
        }

        public void setUserPriceMap(String userPriceMap) {
            this.userPriceMap = userPriceMap;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public void setUser_cost(String user_cost) {
            this.user_cost = user_cost;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }

    /**
     * One membership level: id, logo, money and reward number as strings, the level number as an
     * int, and the privileges it grants.
     */
    public static class MebmerCenterData {

        public String member_level_id;
        public String member_level_logo;
        public String member_level_money;
        public String member_level_name;
        /**
         * An int, unlike the other level fields, so it can be compared or sorted directly.
         */
        public int member_level_num;
        public String member_reward_num;
        /**
         * May be null. Its entries are PrivilegeList objects with the same three privilege fields
         * that this class also declares directly.
         */
        public List<PrivilegeList> privilegeList;

        public String getMember_level_id() {
            return member_level_id;
        }

        public String getMember_level_logo() {
            return member_level_logo;
        }

        public String getMember_level_money() {
            return member_level_money;
        }

        public String getMember_level_name() {
            return member_level_name;
        }

        public int getMember_level_num() {
            return member_level_num;
        }

        public String getMember_reward_num() {
            return member_reward_num;
        }

        public List<PrivilegeList> getPrivilegeList() {
            return privilegeList;
        }

        /**
         * Reads this level's own privilege_describe field, not an entry of privilegeList.
         */
        public String getPrivilege_describe() {
            return privilege_describe;
        }

        public String getPrivilege_img() {
            return privilege_img;
        }

        public String getPrivilege_title() {
            return privilege_title;
        }

        /**
         * Declared after the getters that read them, which Java allows. These three single-value
         * fields are separate from the entries in privilegeList and are not filled from them.
         */
        public String privilege_describe;
        public String privilege_img;
        public String privilege_title;


        public void setMember_level_id(String member_level_id) {
            this.member_level_id = member_level_id;
        }

        public void setMember_level_logo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public void setMember_level_money(String member_level_money) {
            this.member_level_money = member_level_money;
        }

        public void setMember_level_name(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public void setMember_level_num(int member_level_num) {
            this.member_level_num = member_level_num;
        }

        public void setMember_reward_num(String member_reward_num) {
            this.member_reward_num = member_reward_num;
        }

        public void setPrivilegeList(List<PrivilegeList> privilegeList) {
            this.privilegeList = privilegeList;
        }

        public void setPrivilege_describe(String privilege_describe) {
            this.privilege_describe = privilege_describe;
        }

        public void setPrivilege_img(String privilege_img) {
            this.privilege_img = privilege_img;
        }

        public void setPrivilege_title(String privilege_title) {
            this.privilege_title = privilege_title;
        }

        /**
         * One privilege, with description, image and title strings and plain accessors.
         */
        public static class PrivilegeList {

            public String privilege_describe;
            public String privilege_img;
            public String privilege_title;

            public String getPrivilege_describe() {
                return privilege_describe;
            }

            public String getPrivilege_img() {
                return privilege_img;
            }

            public String getPrivilege_title() {
                return privilege_title;
            }

            public void setPrivilege_describe(String privilege_describe) {
                this.privilege_describe = privilege_describe;
            }

            public void setPrivilege_img(String privilege_img) {
                this.privilege_img = privilege_img;
            }

            public void setPrivilege_title(String privilege_title) {
                this.privilege_title = privilege_title;
            }
        }
    }
}
