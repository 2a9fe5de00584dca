/*
 * Wraps a list of record rows, each with a log id and number, lrsj, and the user's code, id, image
 * and nickname, all strings with plain getters and setters.
 */
package com.example.bean;

import java.util.List;

public class WWJRecord {

    /**
     * May be null when no list was set, and getDataList returns it as is, so callers check before
     * iterating.
     */
    public List<WWJRecordData> dataList;

    public List<WWJRecordData> getDataList() {
        return dataList;
    }

    public void setDataList(List<WWJRecordData> dataList) {
        this.dataList = dataList;
    }

    /**
     * One row. Every field is a String, so any numeric value arrives as text and must be parsed by
     * the caller.
     */
    public static class WWJRecordData {

        public String log_id;
        public String log_num;
        public String lrsj;
        public String user_code;
        public String user_id;
        public String user_img;
        public String user_nickname;

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public String getLog_num() {
            return log_num;
        }

        public void setLog_num(String log_num) {
            this.log_num = log_num;
        }

        public String getLrsj() {
            return lrsj;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }
}
