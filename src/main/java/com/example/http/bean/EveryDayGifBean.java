/*
 * Describes a daily gift plan: a payment flag and id, the number of paid days, and a list of
 * per-day gift entries. getDataList and getRechargeList read the same dataList field, and
 * setDataList and setRechargeList both write it, so either pair can be used interchangeably.
 */
package com.example.http.bean;

import java.util.List;

public class EveryDayGifBean {

    /**
     * is_pay is a String while pay_day is an int, so this flag is compared as text.
     */
    public String is_pay;
    public int pay_day; //充值天数
    public String pay_id;
    public List<EveryDayGifData> dataList;

    public List<EveryDayGifData> getDataList() {
        return dataList;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public int getPay_day() {
        return pay_day;
    }

    public String getPay_id() {
        return pay_id;
    }

    public List<EveryDayGifData> getRechargeList() {
        return dataList;
    }

    public void setDataList(List<EveryDayGifData> dataList) {
        this.dataList = dataList;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setPay_day(int pay_day) {
        this.pay_day = pay_day;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    /**
     * Overwrites dataList, so a later setDataList call replaces what this set.
     */
    public void setRechargeList(List<EveryDayGifData> rechargeList) {
        this.dataList = rechargeList;
    }

    /**
     * All four fields are strings; gifts_day and gifts_money need parsing before use as numbers.
     */
    public static class EveryDayGifData {

        public String daily_gifts_id;
        public String gifts_day;
        public String gifts_money;
        public String gifts_num;

        public String getDaily_gifts_id() {
            return daily_gifts_id;
        }

        public void setDaily_gifts_id(String daily_gifts_id) {
            this.daily_gifts_id = daily_gifts_id;
        }

        public String getGifts_day() {
            return gifts_day;
        }

        public void setGifts_day(String gifts_day) {
            this.gifts_day = gifts_day;
        }

        public String getGifts_money() {
            return gifts_money;
        }

        public void setGifts_money(String gifts_money) {
            this.gifts_money = gifts_money;
        }

        public String getGifts_num() {
            return gifts_num;
        }

        public void setGifts_num(String gifts_num) {
            this.gifts_num = gifts_num;
        }
    }

}
