/*
 * A plain data holder with eight public String fields, each paired with a getter and a setter. The
 * class has no logic, validation or defaults, so every field stays null until it is assigned.
 */
package com.bean;

public class StartGame {

    /**
     * The fields are public, so callers can read and write them directly as well as through the
     * accessors below. The accessors do nothing beyond a plain read or write, so both routes have
     * the same effect.
     */
    public String user_id;
    public String product_id;
    public String updateTime;
    public String sign;
    public String user_img;
    public String grade_icon;
    public String  user_nickname;
    public String  roomGeam;




    public String  getGrade_icon() {
        return grade_icon;
    }

    public String  getProduct_id() {
        return product_id;
    }

    public String  getRoomGeam() {
        return roomGeam;
    }

    public String  getSign() {
        return sign;
    }

    public String  getUpdateTime() {
        return updateTime;
    }

    public String  getUser_id() {
        return user_id;
    }

    public String  getUser_img() {
        return user_img;
    }

    public String  getUser_nickname() {
        return user_nickname;
    }

    public void setGrade_icon(String grade_icon) {
        this.grade_icon = grade_icon;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRoomGeam(String roomGeam) {
        this.roomGeam = roomGeam;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
