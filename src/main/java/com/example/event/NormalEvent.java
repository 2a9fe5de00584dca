/*
 * A general event value: an int status plus, depending on the constructor, an int id, a string id
 * or an arbitrary object payload.
 */
package com.example.event;

/**
 * 通常使用的事件集合
 */
public class NormalEvent {
    public int status;//事件状态
    public int id;//事件id
    public String idStr;//字符串形式的事件id
    public Object obj;//回调的对象，接受者自行进行强转

    public NormalEvent(int status, int id, String idStr) {
        this.status = status;
        this.id = id;
        this.idStr = idStr;
    }

    public int getId() {
        return id;
    }

    public String getIdStr() {
        return idStr;
    }

    public Object getObj() {
        return obj;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NormalEvent(int status, int id) {
        this.status = status;
        this.id = id;
    }

    /**
     * Sets only status and obj. id stays 0 and idStr stays null, so receivers must know from
     * status which fields were filled.
     */
    public NormalEvent(int status, Object data) {
        this.status = status;
        this.obj = data;
    }

    /**
     * A status-only event; every other field keeps its default.
     */
    public NormalEvent(int status) {
        this.status = status;
    }

    public NormalEvent(int status, String idStr) {
        this.status = status;
        this.idStr = idStr;
    }

}
