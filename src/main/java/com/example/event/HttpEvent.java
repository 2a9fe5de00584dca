package com.example.event;

/**
 * EventBus message: a status (401, 402, 10000 or an EventType index) and an optional text.
 */
public class HttpEvent {

    public int status;
    public String msg;

    public HttpEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
