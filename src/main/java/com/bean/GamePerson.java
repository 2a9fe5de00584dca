/*
 * Carries one user's id, nickname, image reference and a num value as public strings, each with a
 * getter and setter. The class implements Serializable, so an instance can be written with Java
 * serialization.
 */
package com.bean;

import java.io.Serializable;

public class GamePerson implements Serializable {

    public String num;
    public String user_img;
    public String user_nickname;
    public String user_id;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
