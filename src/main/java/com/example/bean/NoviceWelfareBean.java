/*
 * Holds one novice welfare offer in sixteen public fields, fourteen strings and two ints, each
 * with a getter and setter that read or write it directly with no conversion or check.
 */
package com.example.bean;

/**
 * 新手福利
 */
public class NoviceWelfareBean {
    /**
     * The four is_ flags are kept as strings rather than booleans and stay null until set.
     */
    public String is_card;
    public String is_pay;
    public String is_receive;
    public String is_true;
    /**
     * Both ids are strings, so compare them with equals rather than ==.
     */
    public String novice_recharge_id;
    public String novice_welfare_id;
    public String recharge_day;
    public String recharge_num;
    public String recharge_type;
    public String voucher_name;
    /**
     * voucher_num and welfare_num are ints that default to 0, while recharge_num and welfare_money
     * are strings that default to null.
     */
    public int voucher_num;
    public String welfare_money;
    public String welfare_name;
    public int welfare_num;
    public String welfare_type;
    public String zt;

    public String getIs_card() {
        return is_card;
    }

    public void setIs_card(String is_card) {
        this.is_card = is_card;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }

    public String getNovice_recharge_id() {
        return novice_recharge_id;
    }

    public void setNovice_recharge_id(String novice_recharge_id) {
        this.novice_recharge_id = novice_recharge_id;
    }

    public String getNovice_welfare_id() {
        return novice_welfare_id;
    }

    public void setNovice_welfare_id(String novice_welfare_id) {
        this.novice_welfare_id = novice_welfare_id;
    }

    public String getRecharge_day() {
        return recharge_day;
    }

    public void setRecharge_day(String recharge_day) {
        this.recharge_day = recharge_day;
    }

    public String getRecharge_num() {
        return recharge_num;
    }

    public void setRecharge_num(String recharge_num) {
        this.recharge_num = recharge_num;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public int getVoucher_num() {
        return voucher_num;
    }

    public void setVoucher_num(int voucher_num) {
        this.voucher_num = voucher_num;
    }

    public String getWelfare_money() {
        return welfare_money;
    }

    public void setWelfare_money(String welfare_money) {
        this.welfare_money = welfare_money;
    }

    public String getWelfare_name() {
        return welfare_name;
    }

    public void setWelfare_name(String welfare_name) {
        this.welfare_name = welfare_name;
    }

    public int getWelfare_num() {
        return welfare_num;
    }

    public void setWelfare_num(int welfare_num) {
        this.welfare_num = welfare_num;
    }

    public String getWelfare_type() {
        return welfare_type;
    }

    public void setWelfare_type(String welfare_type) {
        this.welfare_type = welfare_type;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
