/*
 * Wraps a list of voucher records with a plain getter and setter for each field, and every field
 * is a String, including voucher_num and the time fields. Nothing is parsed or checked here.
 * getVoucherList returns the stored list itself, so a caller that edits it edits the bean.
 * CardVoucherData has the same voucher fields as CouponBean.CouponData plus lrsj and zt.
 */
package com.example.bean;

import java.util.List;

public class CardVoucherBean {
    public List<CardVoucherData> voucherList;

    /**
     * Returns null when no list was set, since voucherList has no default value.
     */
    public List<CardVoucherData> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<CardVoucherData> voucherList) {
        this.voucherList = voucherList;
    }

    public static class CardVoucherData {
        /**
         * All ten fields are public, so they can be read or written directly as well as through
         * the accessors below. The setters add no checks.
         */
        public String voucher_id;
        public String voucher_name;
        public String voucher_num;
        public String user_id;
        public String voucher_explain;
        public String voucher_type;
        public String lrsj;
        public String voucher_expire_time;
        public String voucher_time;
        public String zt;

        public String getLrsj() {
            return lrsj;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVoucher_expire_time() {
            return voucher_expire_time;
        }

        public String getVoucher_explain() {
            return voucher_explain;
        }

        public String getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_name() {
            return voucher_name;
        }

        /**
         * Returned as text. A value such as "50" has to be parsed by the caller, as CouponBean
         * does with Float.valueOf on its own voucher_num.
         */
        public String getVoucher_num() {
            return voucher_num;
        }

        public String getVoucher_time() {
            return voucher_time;
        }

        public String getVoucher_type() {
            return voucher_type;
        }

        public String getZt() {
            return zt;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVoucher_expire_time(String voucher_expire_time) {
            this.voucher_expire_time = voucher_expire_time;
        }

        public void setVoucher_explain(String voucher_explain) {
            this.voucher_explain = voucher_explain;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_name(String voucher_name) {
            this.voucher_name = voucher_name;
        }

        public void setVoucher_num(String voucher_num) {
            this.voucher_num = voucher_num;
        }

        public void setVoucher_time(String voucher_time) {
            this.voucher_time = voucher_time;
        }

        public void setVoucher_type(String voucher_type) {
            this.voucher_type = voucher_type;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
