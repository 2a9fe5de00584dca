/*
 * Holds a message, a coin count, a status and a cost as text, with a getter and setter for each.
 * Unlike the other result holders here, it is not Serializable.
 */
package com.bean;

public class PostGameReturnBean {

    public String message;
    public String cionCount;
    public String status;
    public String cost;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCionCount() {
        return cionCount;
    }

    public void setCionCount(String cionCount) {
        this.cionCount = cionCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
