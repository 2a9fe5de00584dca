/*
 * Holds a single shield_id string with a plain getter and setter.
 */
package com.example.bean;

public class QuanZiForbidBean {

    public String shield_id;

    public String getShield_id() {
        return shield_id;
    }

    public void setShield_id(String shield_id) {
        this.shield_id = shield_id;
    }
}
