/*
 * Describes one recharge option: its ids, amounts and note are kept as strings, plus a boolean
 * check flag. The six-argument constructor sets every string field in parameter order. The
 * no-argument constructor leaves them all null so they can be filled later.
 */
package com.bean;

public class PayItem {

    public String recharge_type_id;
    public String recharge_num;
    public String  give_num;
    public String type;
    public String recharge_money;
    public String bz;

    public PayItem() {
    }

    /**
     * Arguments must follow the order shown here. All of them are strings, so amounts keep
     * whatever text form the caller passes.
     */
    public PayItem(String recharge_type_id, String recharge_num, String give_num, String type, String recharge_money, String bz) {
        this.recharge_type_id = recharge_type_id;
        this.recharge_num = recharge_num;
        this.give_num = give_num;
        this.type = type;
        this.recharge_money = recharge_money;
        this.bz = bz;
    }


    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGive_num() {
        return give_num;
    }

    public void setGive_num(String give_num) {
        this.give_num = give_num;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public void setRecharge_money(String recharge_money) {
        this.recharge_money = recharge_money;
    }

    public String getRecharge_num() {
        return recharge_num;
    }

    public void setRecharge_num(String recharge_num) {
        this.recharge_num = recharge_num;
    }

    public String getRecharge_type_id() {
        return recharge_type_id;
    }

    public void setRecharge_type_id(String recharge_type_id) {
        this.recharge_type_id = recharge_type_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Neither constructor sets this flag, so it starts as false.
     */
    public boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
