/*
 * Holds a numeric result made up of status, message, cost and coin count, each with a getter and
 * setter. The class implements Serializable.
 */
package com.bean;

import java.io.Serializable;

public class HalloweenBean implements Serializable {

    public int status;

    public int message;

    public long  cost;
    /**
     * Starts at -1, so a count that was never set can be told apart from a real count of 0.
     */
    public int cionCount = -1;

    public String info;
    public static final int ERROR_CODE = -10;
    /**
     * Defaults to 0, while ERROR_CODE is -10.
     */
    public int resultCode = 0;

    public int getCionCount() {
        return cionCount;
    }

    public long getCost() {
        return cost;
    }

    public String getInfo() {
        return info;
    }

    public int getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }


    public void setCionCount(int cionCount) {
        this.cionCount = cionCount;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
