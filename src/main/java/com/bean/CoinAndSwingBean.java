/*
 * Serializable holder of a reply's counts, codes, status and messages, with plain setters; it
 * parses nothing itself. Several getters substitute a default when their field is null, so callers
 * reading through them never see null for those values.
 */
package com.bean;

import java.io.Serializable;

public class CoinAndSwingBean extends Object implements Serializable {
    //錯誤代碼
    public static final int ERROR_CODE = -10;

    /**
     * resultCode starts at 0 rather than ERROR_CODE, so an instance nobody filled reports 0.
     */
    public int resultCode = 0;

    public String cionCount;

    /**
     * This field is read and written through getTotalTicket and setTotalTicket, not a getTicket
     * pair, and reads as "0" while null.
     */
    public String ticket;

    public String cost;

    public String getAddTicket() {
        // Returns "0" when addTicket was never set or was set to null.
        return addTicket == null ? "0" : addTicket;
    }

    public String getCionCount() {
        return cionCount;
    }

    public String getCode() {
        // A null code reads as "200", the same string Game.isOK accepts as success, so an unset
        // code looks successful to callers.
        return code == null ? "200" : code;
    }

    public String getCost() {
        return cost;
    }

    public int getDragon_ball_raffle_num() {
        return dragon_ball_raffle_num;
    }

    public int getFall_ball_count() {
        return fall_ball_count;
    }

    public String getInfo() {
        return info;
    }

    public String getIntegral() {
        return integral;
    }

    public int getJp_ticket_count() {
        return jp_ticket_count;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getStatue() {
        // A null statue reads as "01"; status is a separate field with no default.
        return statue == null ? "01" : statue;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalTicket() {
        return ticket == null ? "0" : ticket;
    }

    public void setAddTicket(String value) {
        addTicket = value;
    }

    public void setCionCount(String value) {
        cionCount = value;
    }

    public void setCode(String value) {
        code = value;
    }

    public void setCost(String value) {
        cost = value;
    }

    public void setDragon_ball_raffle_num(int value) {
        dragon_ball_raffle_num = value;
    }

    public void setFall_ball_count(int value) {
        fall_ball_count = value;
    }

    public void setInfo(String value) {
        info = value;
    }

    public void setIntegral(String value) {
        integral = value;
    }

    public void setMessage(String value) {
        message = value;
    }

    public void setOrderType(int value) {
        orderType = value;
    }

    public void setResultCode(int value) {
        resultCode = value;
    }

    public void setStatue(String value) {
        statue = value;
    }

    public void setStatus(String value) {
        status = value;
    }

    public void setTotalTicket(String value) {
        ticket = value;
    }

    public int jp_ticket_count;
    public int fall_ball_count;

    public String info;
    public int orderType;
    public String addTicket;

    public String statue;

    public String code;

    public String integral;
    public String message;

    public String status;
    public int dragon_ball_raffle_num;
}
