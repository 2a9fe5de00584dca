/*
 * Holds a like result as two strings, the is_like flag and a likes_id, each with a plain getter
 * and setter.
 */
package com.example.bean;

public class QuanZiLikeBean {

    public String is_like;
    public String likes_id;

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLikes_id() {
        return likes_id;
    }

    public void setLikes_id(String likes_id) {
        this.likes_id = likes_id;
    }
}
