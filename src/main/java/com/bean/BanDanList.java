/*
 * Parses a JSON reply into a code, an info string, one standalone user record and an ordered list
 * of user records. getBanDanList reads the top-level object and maps "userMap" and each "dataList"
 * element through AppUtils.fromJson. It stamps each list element with its position, then fills a
 * new instance through its setters. The two nested classes carry the same fields, and only list
 * entries get user_ranking set by the parser.
 */
package com.bean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BanDanList {

    public String code;
    public String info;
    public GameUserMap userMap;
    /**
     * Holds the parsed users in array order; getBanDanList always sets this to a non-null list.
     */
    public List<GameUserItemBean> dataList;

    public BanDanList() {
    }

    /**
     * Throws JSONException when str is not a JSON object, or when "dataList" is missing or not an
     * array, because optString then yields text that the JSONArray constructor rejects. Errors
     * inside the loop do not escape.
     */
    public static BanDanList getBanDanList(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        ArrayList<GameUserItemBean> userList = new ArrayList<>();
        BanDanList banDanList = new BanDanList();
        GameUserMap userMap = AppUtils.fromJson(jsonObject.optString("userMap"), GameUserMap.class);
        String dataList = jsonObject.optString("dataList");
        JSONArray jsonArray = new JSONArray(dataList);
        try {
            for (int index = 0; index < jsonArray.length(); index++) {
                GameUserItemBean user = AppUtils.fromJson(jsonArray.getString(index), GameUserItemBean.class);
                // The ranking is the zero-based array index, so a dataList of three entries gives
                // users 0, 1 and 2, overwriting any user_ranking value the element carried.
                user.setUser_ranking(index);
                userList.add(user);
            }
        } catch (Exception e) {
            // keep the entries parsed before the first failing one
        }
        // optString returns an empty string, not null, when "code" or "info" is absent.
        banDanList.setCode(jsonObject.optString("code"));
        banDanList.setInfo(jsonObject.optString("info"));
        banDanList.setUserMap(userMap);
        // If the very first element fails to parse, dataList is an empty list rather than null.
        banDanList.setDataList(userList);
        return banDanList;
    }

    public String getCode() {
        return code;
    }

    public List<GameUserItemBean> getDataList() {
        return dataList;
    }

    public String getInfo() {
        return info;
    }

    public GameUserMap getUserMap() {
        return userMap;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataList(List<GameUserItemBean> dataList) {
        this.dataList = dataList;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUserMap(GameUserMap userMap) {
        this.userMap = userMap;
    }

    /**
     * One ranked entry of dataList, filled by AppUtils.fromJson from the element's text; its
     * user_ranking is then replaced by its index in the array.
     */
    public static class GameUserItemBean {
        public int log_num;
        public int num;
        public int user_code;
        public String user_id;
        public String user_img;
        public String user_nickname;
        public int user_prize_num;
        public int user_ranking;

        public int getLog_num() {
            return this.log_num;
        }

        public int getNum() {
            return this.num;
        }

        public int getUser_code() {
            return this.user_code;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_img() {
            return this.user_img;
        }

        public String getUser_nickname() {
            return this.user_nickname;
        }

        public int getUser_prize_num() {
            return this.user_prize_num;
        }

        public int getUser_ranking() {
            return this.user_ranking;
        }

        public void setLog_num(int log_num) {
            this.log_num = log_num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUser_code(int user_code) {
            this.user_code = user_code;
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

        public void setUser_prize_num(int user_prize_num) {
            this.user_prize_num = user_prize_num;
        }

        public void setUser_ranking(int user_ranking) {
            this.user_ranking = user_ranking;
        }
    }

    /**
     * Has the same fields as GameUserItemBean, but is read from the "userMap" value and left
     * unchanged by getBanDanList, so its user_ranking is whatever the JSON held.
     */
    public static class GameUserMap {
        public int log_num;
        public int num;
        public int user_code;
        public String user_id;
        public String user_img;
        public String user_nickname;
        public int user_prize_num;
        public int user_ranking;

        public int getLog_num() {
            return this.log_num;
        }

        public int getNum() {
            return this.num;
        }

        public int getUser_code() {
            return this.user_code;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_img() {
            return this.user_img;
        }

        public String getUser_nickname() {
            return this.user_nickname;
        }

        public int getUser_prize_num() {
            return this.user_prize_num;
        }

        public int getUser_ranking() {
            return this.user_ranking;
        }

        public void setLog_num(int log_num) {
            this.log_num = log_num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUser_code(int user_code) {
            this.user_code = user_code;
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

        public void setUser_prize_num(int user_prize_num) {
            this.user_prize_num = user_prize_num;
        }

        public void setUser_ranking(int user_ranking) {
            this.user_ranking = user_ranking;
        }
    }
}
