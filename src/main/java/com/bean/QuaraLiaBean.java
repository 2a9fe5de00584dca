/*
 * Serializable holder of a reply's result code, counts, status and messages, with plain accessors
 * and no parsing or null defaults.
 */
package com.bean;

import java.io.Serializable;

public class QuaraLiaBean extends Object implements Serializable {
    //錯誤代碼
    public static final int ERROR_CODE = -10;

    /**
     * Has no initializer, so resultCode starts at 0; nothing here assigns ERROR_CODE on its own.
     */
    public int resultCode;

    public String cionCount;

    public String cost;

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

    public int getOperationType() {
        return operationType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getStatus() {
        return status;
    }

    public void setCionCount(String value) {
        cionCount = value;
    }

    public void setCost(String value) {
        cost = value;
    }

    public void setInfo(String value) {
        info = value;
    }

    public void setMessage(String value) {
        message = value;
    }

    public void setOperationType(int value) {
        operationType = value;
    }

    public void setResultCode(int value) {
        resultCode = value;
    }

    public void setStatus(String value) {
        status = value;
    }

    public String status;

    public String info;
    public String message;

    /**
     * Starts at -1, so an instance reports -1 until setOperationType stores another value, rather
     * than the int default of 0.
     */
    public int operationType = -1;
}
