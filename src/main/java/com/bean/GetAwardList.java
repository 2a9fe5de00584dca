/*
 * Parses a list response into a code, an info text and a list of log entries. getBanDanList reads
 * the top-level object with org.json and turns each element of its dataList array into text. It
 * passes that text to AppUtils.fromJson for the UserItemBean type. Code and info are then copied
 * with optString, which gives an empty string when the key is missing. UserItemBean is a plain
 * holder whose numeric fields are ints.
 */
package com.bean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAwardList {
    public String code;
    public String info;
    /**
     * After getBanDanList this list is never null, though it may be empty or hold only some of the
     * items.
     */
    public List<UserItemBean> dataList;

    /**
     * Throws JSONException when data1 is not a JSON object or when dataList is missing, because
     * optString then returns an empty string that JSONArray cannot parse. An error while
     * converting an item ends the loop without notice. For example, with three items where the
     * second fails, the list holds only the first, and code and info are still set.
     */
    public static GetAwardList getBanDanList(String data1) throws JSONException {
        JSONObject jsonObject = new JSONObject(data1);
        JSONArray array;
        ArrayList<UserItemBean> addDeviceInfoLists = new ArrayList<>();
        GetAwardList data = new GetAwardList();
        String dataListStr = jsonObject.optString("dataList");
        array = new JSONArray(dataListStr);
        try {
            for (int i = 0; i < array.length(); i++) {
                // getString gives the element's JSON text, so it can be passed to the converter,
                // which takes a string.
                String itemStr = array.getString(i);
                UserItemBean item = AppUtils.fromJson(itemStr, UserItemBean.class);
                addDeviceInfoLists.add(item);
            }
        } catch (Exception e) {
        }
        data.setCode(jsonObject.optString("code"));
        data.setInfo(jsonObject.optString("info"));
        data.setDataList(addDeviceInfoLists);
        return data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<UserItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<UserItemBean> dataList) {
        this.dataList = dataList;
    }

    public static class UserItemBean {

        public String log_id;
        public int log_num;
        public String machine_name;
        public String user_id;
        public String log_type;
        public int user_prize_num;
        public String machine_logo;
        public String lrsj;
        public int user_code;
        public String zt;

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public int getLog_num() {
            return log_num;
        }

        public void setLog_num(int log_num) {
            this.log_num = log_num;
        }

        public String getMachine_name() {
            return machine_name;
        }

        public void setMachine_name(String machine_name) {
            this.machine_name = machine_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLog_type() {
            return log_type;
        }

        public void setLog_type(String log_type) {
            this.log_type = log_type;
        }

        public int getUser_prize_num() {
            return user_prize_num;
        }

        public void setUser_prize_num(int user_prize_num) {
            this.user_prize_num = user_prize_num;
        }

        public String getMachine_logo() {
            return machine_logo;
        }

        public void setMachine_logo(String machine_logo) {
            this.machine_logo = machine_logo;
        }

        public String getLrsj() {
            return lrsj;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public int getUser_code() {
            return user_code;
        }

        public void setUser_code(int user_code) {
            this.user_code = user_code;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
