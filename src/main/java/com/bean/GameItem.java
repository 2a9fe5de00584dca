/*
 * Models a server response that carries a status code, an info text and one machine record, built
 * from a JSON envelope keyed by device id. Both objectFromData methods parse the outer text with
 * org.json and take the string stored under the deviceId key. They hand that string to Gson, which
 * fills the public fields by matching JSON keys to field names exactly. isOK compares code with
 * the SUCCESS constant. The nested DataBean holds the machine values and the current user's
 * values, and both types implement Serializable.
 */
package com.bean;

import java.io.Serializable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GameItem implements Serializable {
    /**
     * A status text other than SUCCESS, so a response that carries it makes isOK return false.
     */
    public static final String EXISTENCE = "600";
    public static final String SUCCESS = "200";

    /**
     * Gson fills this from the nested "data" object; it stays null when that key is absent.
     */
    public DataBean data;
    public String info;
    /**
     * The code is kept as text, so isOK compares it with the string "200" and not with a number.
     */
    public String code;
    public String realName;
    public String brck_url;

    /**
     * Returns null when data is not a JSON object or has no deviceId key, because both cases raise
     * JSONException. Errors that Gson raises while parsing the inner string are not caught here
     * and reach the caller. For example, data {"d1":"{\"code\":\"200\"}"} with deviceId "d1" gives
     * an item whose code is "200".
     */
    public static GameItem objectFromData(String data, String deviceId) {
        JSONObject object = null;
        try {
            object = new JSONObject(data);
            Gson parser = new Gson();
            return parser.fromJson(
                    object.getString(deviceId), GameItem.class
            );
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Null-safe because the constant is the receiver. A null code gives false, and only the exact
     * text "200" gives true, so "600" or " 200" count as failures.
     */
    public boolean isOK() {
        return SUCCESS.equals(code);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBrck_url() {
        return brck_url;
    }

    public void setBrck_url(String brck_url) {
        this.brck_url = brck_url;
    }

    /**
     * Holds one machine record together with the current user's values for it. Gson writes each
     * public field by its exact name, so a missing key leaves an int at 0 and a String or Boolean
     * at null.
     */
    public static class DataBean implements Serializable {
        public String gxsj;
        public String machine_flip;
        /**
         * The field name is capitalised, so Gson reads it from the JSON key "User_music"; the
         * getter and setter hide the capital letter.
         */
        public String User_music;
        /**
         * Int fields like this one need a JSON number or a numeric string. Gson fails on other
         * text, and objectFromData does not catch that failure.
         */
        public int machine_entry_cost;
        public String machine_group_num;
        public String machine_position;
        /**
         * Has a getter but no setter, like the other live key and sig fields, so it is written
         * only by Gson or by direct field access.
         */
        public String machine_live_key1;
        public String machine_live_url2;
        public String machine_live_sig2;
        public String lrzh;
        public String machine_name;
        public int machine_integral;
        public String zt;
        public String machine_live_url1;
        public String lrsj;
        public String machine_live_key2;
        /**
         * Declared as Object, so Gson stores whatever the JSON holds: numbers arrive as Double,
         * strings as String, nested objects as maps, and null stays null.
         */
        public Object machine_bonus_times;
        public String machine_number;
        /**
         * Exposed through getUser_integral and setUser_integral, but Gson fills it from the JSON
         * key "integral".
         */
        public int integral;
        public String machine_mp3;
        /**
         * Also an Object, so Gson types its value the same way as machine_bonus_times.
         */
        public Object machine_bonus_user_id;
        public String machine_id;
        public String machine_alias;
        public String machine_logo;
        public String bz;
        public int machine_order;
        public int machine_push_lose;
        public String machine_detail_img;
        public String group_id;
        public Object machine_prize_time;
        public String machine_type;
        public String machine_live_sig1;
        public int machine_types;
        public String seat;
        public String user_over_time;
        public String user_id;
        public int machine_push_get;
        public int machine_price;
        public String kf_url;
        public String seeTime;
        public String user_code;
        public String user_is_music;
        /**
         * Boxed, so an absent key (null) can be told apart from an explicit false;
         * getCollect_status turns null into false.
         */
        public Boolean collect_status;
        /**
         * Exposed through getUser_cost and setUser_cost, but Gson fills it from the JSON key
         * "cost".
         */
        public int cost;

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public String userStatus;

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public long countDown;
        public int origin_machine_types;


        /**
         * Follows the same path as GameItem.objectFromData but returns only the record, so the
         * inner string under deviceId must be a bare machine object and not a full response with
         * code and data. Returns null on JSONException; Gson errors reach the caller.
         */
        public static DataBean objectFromData(String data, String deviceId) {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                Gson parser = new Gson();
                return parser.fromJson(
                        object.getString(deviceId), DataBean.class
                );
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }

        public int getOrigin_machine_types() {
            return origin_machine_types;
        }

        public void setOrigin_machine_types(int origin_machine_types) {
            this.origin_machine_types = origin_machine_types;
        }

        public String getGxsj() {
            return gxsj;
        }

        public void setGxsj(String gxsj) {
            this.gxsj = gxsj;
        }

        public String getMachine_flip() {
            return machine_flip;
        }

        public void setMachine_flip(String machine_flip) {
            this.machine_flip = machine_flip;
        }

        public String getUser_music() {
            return User_music;
        }

        public void setUser_music(String User_music) {
            this.User_music = User_music;
        }

        public int getMachine_entry_cost() {
            return machine_entry_cost;
        }

        public void setMachine_entry_cost(int machine_entry_cost) {
            this.machine_entry_cost = machine_entry_cost;
        }

        public String getMachine_group_num() {
            return machine_group_num;
        }

        public void setMachine_group_num(String machine_group_num) {
            this.machine_group_num = machine_group_num;
        }

        public String getMachine_position() {
            return machine_position;
        }

        public void setMachine_position(String machine_position) {
            this.machine_position = machine_position;
        }

        public String getMachine_live_key1() {
            return machine_live_key1;
        }

        public String getMachine_live_url2() {
            return machine_live_url2;
        }

        public void setMachine_live_url2(String machine_live_url2) {
            this.machine_live_url2 = machine_live_url2;
        }

        public String getMachine_live_sig2() {
            return machine_live_sig2;
        }

        public String getLrzh() {
            return lrzh;
        }

        public void setLrzh(String lrzh) {
            this.lrzh = lrzh;
        }

        public String getMachine_name() {
            return machine_name;
        }

        public void setMachine_name(String machine_name) {
            this.machine_name = machine_name;
        }

        public int getMachine_integral() {
            return machine_integral;
        }

        public void setMachine_integral(int machine_integral) {
            this.machine_integral = machine_integral;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getMachine_live_url1() {
            return machine_live_url1;
        }

        public void setMachine_live_url1(String machine_live_url1) {
            this.machine_live_url1 = machine_live_url1;
        }

        public String getLrsj() {
            return lrsj;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public String getMachine_live_key2() {
            return machine_live_key2;
        }

        public Object getMachine_bonus_times() {
            return machine_bonus_times;
        }

        public void setMachine_bonus_times(Object machine_bonus_times) {
            this.machine_bonus_times = machine_bonus_times;
        }

        public String getMachine_number() {
            return machine_number;
        }

        public void setMachine_number(String machine_number) {
            this.machine_number = machine_number;
        }

        public int getUser_integral() {
            return integral;
        }

        public void setUser_integral(int user_integral) {
            this.integral = user_integral;
        }

        public String getMachine_mp3() {
            return machine_mp3;
        }

        public void setMachine_mp3(String machine_mp3) {
            this.machine_mp3 = machine_mp3;
        }

        public Object getMachine_bonus_user_id() {
            return machine_bonus_user_id;
        }

        public void setMachine_bonus_user_id(Object machine_bonus_user_id) {
            this.machine_bonus_user_id = machine_bonus_user_id;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getMachine_alias() {
            return machine_alias;
        }

        public void setMachine_alias(String machine_alias) {
            this.machine_alias = machine_alias;
        }

        public String getMachine_logo() {
            return machine_logo;
        }

        public void setMachine_logo(String machine_logo) {
            this.machine_logo = machine_logo;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public int getMachine_order() {
            return machine_order;
        }

        public void setMachine_order(int machine_order) {
            this.machine_order = machine_order;
        }

        public int getMachine_push_lose() {
            return machine_push_lose;
        }

        public void setMachine_push_lose(int machine_push_lose) {
            this.machine_push_lose = machine_push_lose;
        }

        public String getMachine_detail_img() {
            return machine_detail_img;
        }

        public void setMachine_detail_img(String machine_detail_img) {
            this.machine_detail_img = machine_detail_img;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public Object getMachine_prize_time() {
            return machine_prize_time;
        }

        public void setMachine_prize_time(Object machine_prize_time) {
            this.machine_prize_time = machine_prize_time;
        }

        public String getMachine_type() {
            return machine_type;
        }

        public void setMachine_type(String machine_type) {
            this.machine_type = machine_type;
        }

        public String getMachine_live_sig1() {
            return machine_live_sig1;
        }

        public int getMachine_types() {
            return machine_types;
        }

        public void setMachine_types(int machine_types) {
            this.machine_types = machine_types;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getUser_over_time() {
            return user_over_time;
        }

        public void setUser_over_time(String user_over_time) {
            this.user_over_time = user_over_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getMachine_push_get() {
            return machine_push_get;
        }

        public void setMachine_push_get(int machine_push_get) {
            this.machine_push_get = machine_push_get;
        }

        public int getMachine_price() {
            return machine_price;
        }

        public void setMachine_price(int machine_price) {
            this.machine_price = machine_price;
        }

        public String getKf_url() {
            return kf_url;
        }

        public void setKf_url(String kf_url) {
            this.kf_url = kf_url;
        }

        public String getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(String seeTime) {
            this.seeTime = seeTime;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String code) {
            this.user_code = code;
        }

        public String getUser_is_music() {
            return user_is_music;
        }

        public void setUser_is_music(String user_is_music) {
            this.user_is_music = user_is_music;
        }

        public int getUser_cost() {
            return cost;
        }

        public void setUser_cost(int cost) {
            this.cost = cost;
        }


        /**
         * Returns false both for a stored false and for an unset null value, so callers always get
         * a non-null Boolean.
         */
        public Boolean getCollect_status() {
            return collect_status == null ? false : collect_status;
        }

        public void setCollect_status(Boolean collect_status) {
            this.collect_status = collect_status;
        }

    }
}
