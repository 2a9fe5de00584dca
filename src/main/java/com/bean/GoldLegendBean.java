/*
 * Holds the result of a game or order request as text fields plus an order type and a result code,
 * each with a getter and setter. The class implements Serializable.
 */
package com.bean;

import java.io.Serializable;

public class GoldLegendBean implements Serializable {
    /**
     * A fixed value of -10, which differs from the default resultCode of 0.
     */
    public static final int ERROR_CODE = -10;
    public String cionCount;
    public String status;
    public String cost;
    public String message;
    public String info;
    public int orderType;
    /**
     * Starts at 0 until it is set, so an instance that was never filled reports 0 and not
     * ERROR_CODE.
     */
    public int resultCode = 0;

    public String getCionCount() {
        return cionCount;
    }

    public String getCost() {
        return cost;
    }

    public String getInfo() {
        return info;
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

    public String getStatus() {
        return status;
    }

    public void setCionCount(String cionCount) {
        this.cionCount = cionCount;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
