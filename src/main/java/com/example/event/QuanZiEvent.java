package com.example.event;

/**
 * EventBus message of the circle list: an EventType index and the post's community id.
 */
public class QuanZiEvent {

    public int status;
    public int id;

    public QuanZiEvent(int status, int id) {
        this.status = status;
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }
}
