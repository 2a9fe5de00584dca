/*
 * Wraps rechargeList, a list of entries each with an id, money amount, name, voucher count and
 * voucher time, all stored as strings.
 */
package com.example.http.bean;

import java.util.List;

public class BaoJiGifBean {

    /**
     * May be null. The getter returns the stored reference, so changes to the returned list change
     * this bean.
     */
    public List<BaoJiGifData> rechargeList;

    public List<BaoJiGifData> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<BaoJiGifData> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /**
     * Every field is a String, so list_money and voucher_num must be parsed before any arithmetic,
     * and parsing fails on text that is not a number.
     */
    public static class BaoJiGifData {

        public String list_id;
        public String list_money;
        public String list_name;
        public String voucher_num;
        public String voucher_time;

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public String getList_money() {
            return list_money;
        }

        public void setList_money(String list_money) {
            this.list_money = list_money;
        }

        public String getList_name() {
            return list_name;
        }

        public void setList_name(String list_name) {
            this.list_name = list_name;
        }

        public String getVoucher_num() {
            return voucher_num;
        }

        public void setVoucher_num(String voucher_num) {
            this.voucher_num = voucher_num;
        }

        public String getVoucher_time() {
            return voucher_time;
        }

        public void setVoucher_time(String voucher_time) {
            this.voucher_time = voucher_time;
        }
    }
}
