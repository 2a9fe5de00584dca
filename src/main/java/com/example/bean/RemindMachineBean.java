/*
 * Holds a list of GameMachineData records, each a wide set of public fields with accessors, plus a
 * small TbjJPInfo holder reached from each record. The fields sit in two blocks, one before and
 * one after most accessors, and several getters read fields declared further down, which Java
 * allows. Accessors return stored references directly, so any list or map they hand out is the
 * same object the record holds. In GameMachineData, getLookUserImg is the only accessor with
 * logic: it trims its list to three entries and needs lookUserImg set first. Several fields,
 * including the maps, lookUserImg, tbjjp and all of TbjJPInfo, have no setter and are written
 * directly.
 */
package com.example.bean;

import java.util.HashMap;
import java.util.List;

public class RemindMachineBean {

    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    public List<GameMachineData> machineList;

    public List<GameMachineData> getMachineList() {
        return machineList;
    }

    public void setMachineList(List<GameMachineData> machineList) {
        this.machineList = machineList;
    }

    /**
     * Static nested holder for one entry of machineList, creatable without an enclosing
     * RemindMachineBean.
     */
    public static class GameMachineData {

        public String machine_id;
        public String machine_user_info;
        public int member_level;
        /**
         * Several counters and prices here are ints and read 0 when unassigned, while most other
         * values are Strings that stay null, so absence shows as 0 for the ints and as null for
         * the strings.
         */
        public int machine_time_price;
        public String machine_user_time;
        public String machine_number;
        public String machine_type;
        public int machine_branch_num;
        public String machine_types;
        public String machine_live_url1;
        public String machine_live_url2;
        public String machine_prize_time;
        public String machine_alias;
        public int machine_is_privilege;
        public String machine_entry_cost;
        /**
         * machine_reward_num and machine_reward_achieve_num are separate ints; no code in this
         * class relates one to the other.
         */
        public int machine_reward_num;
        public String user_id;
        public String group_id;
        public int machine_reward_achieve_num;
        public String machine_flip;
        /**
         * A plain String, distinct from the machine_zt map that getMachineZt returns.
         */
        public String zt;
        public String machine_watch_time;
        public String machine_bonus_user_id;
        public String machine_bonus_times;

        public String getGroup_id() {
            return group_id;
        }

        public String getMachine_alias() {
            return machine_alias;
        }

        public String getMachine_bonus_times() {
            return machine_bonus_times;
        }

        public String getMachine_bonus_user_id() {
            return machine_bonus_user_id;
        }

        public int getMachine_branch_num() {
            return machine_branch_num;
        }

        /**
         * Returns a field declared in the lower field block; instance fields are in scope for the
         * whole class body, so this order compiles.
         */
        public String getMachine_detail_img() {
            return machine_detail_img;
        }

        public String getMachine_entry_cost() {
            return machine_entry_cost;
        }

        public String getMachine_fenliu_ip() {
            return machine_fenliu_ip;
        }

        public String getMachine_flip() {
            return machine_flip;
        }

        public String getMachine_group_num() {
            return machine_group_num;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public int getMachine_is_privilege() {
            return machine_is_privilege;
        }

        public String getMachine_live_url1() {
            return machine_live_url1;
        }

        public String getMachine_live_url2() {
            return machine_live_url2;
        }

        public String getMachine_logo() {
            return machine_logo;
        }

        public String getMachine_mp3() {
            return machine_mp3;
        }

        public String getMachine_name() {
            return machine_name;
        }

        public String getMachine_number() {
            return machine_number;
        }

        public String getMachine_order() {
            return machine_order;
        }

        public String getMachine_position() {
            return machine_position;
        }

        public int getMachine_price() {
            return machine_price;
        }

        public String getMachine_prize_time() {
            return machine_prize_time;
        }

        public String getMachine_push_get() {
            return machine_push_get;
        }

        public String getMachine_push_lose() {
            return machine_push_lose;
        }

        public int getMachine_reward_achieve_num() {
            return machine_reward_achieve_num;
        }

        public int getMachine_reward_num() {
            return machine_reward_num;
        }

        public String getMachine_time() {
            return machine_time;
        }

        public int getMachine_time_price() {
            return machine_time_price;
        }

        public String getMachine_type() {
            return machine_type;
        }

        public int getMachine_type_cost() {
            return machine_type_cost;
        }

        public String getMachine_types() {
            return machine_types;
        }

        public String getMachine_user_info() {
            return machine_user_info;
        }

        public String getMachine_user_time() {
            return machine_user_time;
        }

        public String getMachine_watch_time() {
            return machine_watch_time;
        }

        public int getMember_level() {
            return member_level;
        }

        /**
         * Returns the map object itself, so a caller's puts or removes change this record's state;
         * it is null until the public field is assigned.
         */
        public HashMap<String, String> getSeatUserFrameImg() {
            return seatUserFrameImg;
        }

        public HashMap<String, String> getSeatUserImg() {
            return seatUserImg;
        }

        public String getUser_id() {
            return user_id;
        }
        /**
         * Returns the String user_price, which stays null until setUser_price or a direct
         * assignment runs.
         */
        public String getUser_price(){
            return user_price;
        }

        /**
         * The name differs from the field it reads: this returns the machine_id_array map, not the
         * machine_id string.
         */
        public HashMap<String, String> getMachineIdS() {
            return machine_id_array;
        }

        public HashMap<String, String> getMachineZt() {
            return machine_zt;
        }

        /**
         * The element type is declared in IndexBean; this class only stores the list and returns
         * it.
         */
        public List<IndexBean.GroupList.GroupUserList> gameUserImg;

        public List<IndexBean.GroupList.GroupUserList> getGameUserImg() {
            return gameUserImg;
        }
        /**
         * Lower-case name, and tbjjp has no setter here; the public field can be assigned
         * directly, and this returns null until it is.
         */
        public TbjJPInfo gettbjjp() {
            return tbjjp;
        }
        public void setGameUserImg(List<IndexBean.GroupList.GroupUserList> gameUserImg) {
            this.gameUserImg = gameUserImg;
        }

        /**
         * An int counter kept separately from gameUserImg; nothing here keeps it equal to that
         * list's size.
         */
        public int gameUserCount;
        public int getGameUserCount(){
            return gameUserCount;
        }

        /**
         * Public map fields with no setters in this class, so they are filled by direct
         * assignment; each matching getter returns null until then.
         */
        public HashMap<String, String> seatUserFrameImg;
        public HashMap<String, String> machine_zt;
        public HashMap<String, String> machine_id_array;
        public HashMap<String, String> seatUserImg;

        public String machine_detail_img;
        public String machine_fenliu_ip;
        public String machine_group_num;
        public String machine_logo;
        public String machine_mp3;
        public String machine_name;
        public String machine_order;
        public String machine_position;
        public int machine_price;
        public String machine_push_get;
        public String machine_push_lose;
        public int machine_type_cost;
        public String user_price;
        public String machine_time;
        /**
         * Has no setter here and must be non-null before getLookUserImg is called, because that
         * getter calls size() on it.
         */
        public List<IndexBean.GroupList.GroupUserList> lookUserImg;
        // At most the first three entries are returned.
        public List<IndexBean.GroupList.GroupUserList> getLookUserImg() {
            // For example, five entries give subList(0, 3), entries 0 to 2, as a view backed by
            // this list. Writes through the view reach the stored list, and structural changes to
            // the stored list leave the view's behaviour undefined. Three or fewer entries return
            // the list itself.
            if (lookUserImg.size() > 3) {
                return lookUserImg.subList(0, 3);
            }
            return lookUserImg;
        }
        public TbjJPInfo tbjjp;

        public void setGameUserCount(int gameUserCount) {
            this.gameUserCount = gameUserCount;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setMachine_alias(String machine_alias) {
            this.machine_alias = machine_alias;
        }

        public void setMachine_bonus_times(String machine_bonus_times) {
            this.machine_bonus_times = machine_bonus_times;
        }

        public void setMachine_bonus_user_id(String machine_bonus_user_id) {
            this.machine_bonus_user_id = machine_bonus_user_id;
        }

        public void setMachine_branch_num(int machine_branch_num) {
            this.machine_branch_num = machine_branch_num;
        }

        public void setMachine_detail_img(String machine_detail_img) {
            this.machine_detail_img = machine_detail_img;
        }

        public void setMachine_entry_cost(String machine_entry_cost) {
            this.machine_entry_cost = machine_entry_cost;
        }

        public void setMachine_fenliu_ip(String machine_fenliu_ip) {
            this.machine_fenliu_ip = machine_fenliu_ip;
        }

        public void setMachine_flip(String machine_flip) {
            this.machine_flip = machine_flip;
        }

        public void setMachine_group_num(String machine_group_num) {
            this.machine_group_num = machine_group_num;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public void setMachine_is_privilege(int machine_is_privilege) {
            this.machine_is_privilege = machine_is_privilege;
        }

        public void setMachine_live_url1(String machine_live_url1) {
            this.machine_live_url1 = machine_live_url1;
        }

        public void setMachine_live_url2(String machine_live_url2) {
            this.machine_live_url2 = machine_live_url2;
        }

        public void setMachine_logo(String machine_logo) {
            this.machine_logo = machine_logo;
        }

        public void setMachine_mp3(String machine_mp3) {
            this.machine_mp3 = machine_mp3;
        }

        public void setMachine_name(String machine_name) {
            this.machine_name = machine_name;
        }

        public void setMachine_number(String machine_number) {
            this.machine_number = machine_number;
        }

        public void setMachine_order(String machine_order) {
            this.machine_order = machine_order;
        }

        public void setMachine_position(String machine_position) {
            this.machine_position = machine_position;
        }

        public void setMachine_price(int machine_price) {
            this.machine_price = machine_price;
        }

        public void setMachine_prize_time(String machine_prize_time) {
            this.machine_prize_time = machine_prize_time;
        }

        public void setMachine_push_get(String machine_push_get) {
            this.machine_push_get = machine_push_get;
        }

        public void setMachine_push_lose(String machine_push_lose) {
            this.machine_push_lose = machine_push_lose;
        }

        public void setMachine_reward_achieve_num(int machine_reward_achieve_num) {
            this.machine_reward_achieve_num = machine_reward_achieve_num;
        }

        public void setMachine_reward_num(int machine_reward_num) {
            this.machine_reward_num = machine_reward_num;
        }

        public void setMachine_time(String machine_time) {
            this.machine_time = machine_time;
        }

        public void setMachine_time_price(int machine_time_price) {
            this.machine_time_price = machine_time_price;
        }

        public void setMachine_type(String machine_type) {
            this.machine_type = machine_type;
        }

        public void setMachine_type_cost(int machine_type_cost) {
            this.machine_type_cost = machine_type_cost;
        }

        public void setMachine_types(String machine_types) {
            this.machine_types = machine_types;
        }

        public void setMachine_user_info(String machine_user_info) {
            this.machine_user_info = machine_user_info;
        }

        public void setMachine_user_time(String machine_user_time) {
            this.machine_user_time = machine_user_time;
        }

        public void setMachine_watch_time(String machine_watch_time) {
            this.machine_watch_time = machine_watch_time;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * user_price is held as a String, while machine_price and machine_time_price are ints.
         */
        public void setUser_price(String user_price) {
            this.user_price = user_price;
        }
    }
    /**
     * Four int values with getters only; the class has no setters, so instances are filled by
     * direct field assignment, and every value is 0 until then.
     */
    public static class TbjJPInfo {
        public int jp1;
        public int jp2;
        public int jp3;
        /**
         * Stored independently; no code here derives it from jp1, jp2 or jp3.
         */
        public int all;

        public int getAll() {
            return all;
        }

        public int getJp1() {
            return jp1;
        }

        public int getJp2() {
            return jp2;
        }

        public int getJp3() {
            return jp3;
        }

    }
}
