/*
 * Holds a reply's code, info and data payload, and decides success by comparing code with SUCCESS.
 * The static objectFromData helpers parse a JSON object, take the string under a given key and
 * hand it to Gson to map onto GameItem or GameItem.DataBean. On a JSONException they print the
 * stack trace and return null. The nested DataBean is a plain field holder with getters and
 * setters and no logic of its own.
 */
package com.bean;

import java.io.Serializable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Game implements Serializable {
    /**
     * Another code string: isOK compares only against SUCCESS, so a code of "600" makes isOK
     * return false.
     */
    public static final String EXISTENCE = "600";

    public String code;
    public String info;
    /**
     * Typed as GameItem.DataBean rather than this file's nested DataBean; the two are separate
     * types, and getData and setData use the former.
     */
    public GameItem.DataBean data;

    /**
     * Parses str as a JSON object, reads the value under key with getString and maps that text to
     * GameItem. Returns null when str is not a JSON object or key is absent. Gson's own runtime
     * exceptions on malformed inner text are not caught here and reach the caller.
     */
    public static GameItem objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), GameItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null is the only signal of a caught parse failure, so callers must check for it before
        // use.
        return null;
    }

    public String getCode() {
        return code;
    }

    public GameItem.DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public boolean isOK() {
        // Calling equals on the constant rather than on code means a null code yields false
        // instead of a NullPointerException; for example, "200" gives true and null gives false.
        return SUCCESS.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(GameItem.DataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The only code value that isOK treats as success.
     */
    public static final String SUCCESS = "200";

    /**
     * A plain record of machine, user and bookkeeping fields with getters and setters. When Gson
     * fills it, a field typed Object receives whatever generic value the JSON holds: a map, list,
     * string, double or null.
     */
    public static class DataBean {
        public String lrzh;
        public String lrsj;
        public String group_id;
        public String gxsj;
        public String zt;
        public String kf_url;
        /**
         * When filled by Gson, absent keys leave int fields at 0 and String or Object fields at
         * null.
         */
        public int machine_order;
        public String machine_number;
        public String user_is_music;
        public String machine_logo;
        public String machine_name;
        public String machine_alias;
        public int machine_entry_cost;
        public int machine_price;
        public String machine_mp3;
        public int machine_position;
        public String machine_live_url1;
        /**
         * Typed Object rather than String like machine_live_url1, so callers must check its
         * runtime type before treating it as text.
         */
        public Object machine_live_url2;
        public String machine_detail_img;
        public int machine_types;
        /**
         * These Object fields receive JSON numbers as Double when Gson fills them, so a value of 3
         * arrives as 3.0.
         */
        public Object machine_bonus_times;
        public Object machine_bonus_user_id;
        public int machine_push_get;
        public Object machine_prize_time;
        public int machine_push_lose;
        public String machine_group_num;
        public String machine_id;
        public String bz;
        /**
         * Held as a String here, whereas the user records in BanDanList hold user_code as an int.
         */
        public String user_code;
        public int user_cost;
        /**
         * machine_type (String) and machine_types (int) are distinct fields; setMachine_type and
         * setMachine_types write different ones.
         */
        public String machine_type;
        public String user_id;
        /**
         * Gson matches fields by their exact names by default, so this field maps to a JSON key
         * "userStatus", while its neighbours use snake_case keys.
         */
        public String userStatus;

        /**
         * Follows the same steps as the outer objectFromData, but maps the value to
         * GameItem.DataBean rather than to this nested class; it returns null on JSONException.
         */
        public static GameItem.DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), GameItem.DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public String getBz() {
            return bz;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGxsj() {
            return gxsj;
        }

        public String getKf_url() {
            return kf_url;
        }

        public String getLrsj() {
            return lrsj;
        }

        public String getLrzh() {
            return lrzh;
        }

        public String getMachine_alias() {
            return machine_alias;
        }

        public Object getMachine_bonus_times() {
            return machine_bonus_times;
        }

        public Object getMachine_bonus_user_id() {
            return machine_bonus_user_id;
        }

        public String getMachine_detail_img() {
            return machine_detail_img;
        }

        public int getMachine_entry_cost() {
            return machine_entry_cost;
        }

        public String getMachine_group_num() {
            return machine_group_num;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public String getMachine_live_url1() {
            return machine_live_url1;
        }

        public Object getMachine_live_url2() {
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

        public int getMachine_order() {
            return machine_order;
        }

        public int getMachine_position() {
            return machine_position;
        }

        public int getMachine_price() {
            return machine_price;
        }

        public Object getMachine_prize_time() {
            return machine_prize_time;
        }

        public int getMachine_push_get() {
            return machine_push_get;
        }

        public int getMachine_push_lose() {
            return machine_push_lose;
        }

        public String getMachine_type() {
            return machine_type;
        }

        public int getMachine_types() {
            return machine_types;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUser_code() {
            return user_code;
        }

        public int getUser_cost() {
            return user_cost;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_is_music() {
            return user_is_music;
        }

        public String getZt() {
            return zt;
        }

        /**
         * The setters assign without any check, so every String and Object field accepts null.
         */
        public void setBz(String bz) {
            this.bz = bz;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGxsj(String gxsj) {
            this.gxsj = gxsj;
        }

        public void setKf_url(String kf_url) {
            this.kf_url = kf_url;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public void setLrzh(String lrzh) {
            this.lrzh = lrzh;
        }

        public void setMachine_alias(String machine_alias) {
            this.machine_alias = machine_alias;
        }

        public void setMachine_bonus_times(Object machine_bonus_times) {
            this.machine_bonus_times = machine_bonus_times;
        }

        public void setMachine_bonus_user_id(Object machine_bonus_user_id) {
            this.machine_bonus_user_id = machine_bonus_user_id;
        }

        public void setMachine_detail_img(String machine_detail_img) {
            this.machine_detail_img = machine_detail_img;
        }

        public void setMachine_entry_cost(int machine_entry_cost) {
            this.machine_entry_cost = machine_entry_cost;
        }

        public void setMachine_group_num(String machine_group_num) {
            this.machine_group_num = machine_group_num;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public void setMachine_live_url1(String machine_live_url1) {
            this.machine_live_url1 = machine_live_url1;
        }

        public void setMachine_live_url2(Object machine_live_url2) {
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

        public void setMachine_order(int machine_order) {
            this.machine_order = machine_order;
        }

        public void setMachine_position(int machine_position) {
            this.machine_position = machine_position;
        }

        public void setMachine_price(int machine_price) {
            this.machine_price = machine_price;
        }

        public void setMachine_prize_time(Object machine_prize_time) {
            this.machine_prize_time = machine_prize_time;
        }

        public void setMachine_push_get(int machine_push_get) {
            this.machine_push_get = machine_push_get;
        }

        public void setMachine_push_lose(int machine_push_lose) {
            this.machine_push_lose = machine_push_lose;
        }

        public void setMachine_type(String machine_type) {
            this.machine_type = machine_type;
        }

        public void setMachine_types(int machine_types) {
            this.machine_types = machine_types;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public void setUser_cost(int user_cost) {
            this.user_cost = user_cost;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_is_music(String user_is_music) {
            this.user_is_music = user_is_music;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
