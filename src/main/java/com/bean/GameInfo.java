/*
 * Holds one player record and one product record as public string fields, which can be read
 * directly or through the getters and setters. toPostJsno serializes a chosen subset of those
 * fields, together with a message supplied by the caller, into a JSON string for posting. Every
 * field is a string, so prices and ids keep whatever text form they were given. The class
 * implements Serializable, so instances can be written with Java serialization.
 */
package com.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo implements Serializable {
    public String product_name;
    public String product_id;
    public String user_img;
    public String product_mp3;
    public String user_is_music;
    public String tv_one;
    public String tv_two;
    /**
     * toPostJsno sends this value under the "username" key, not under its own name.
     */
    public String product_alias;
    public String proPrice;
    public String user_id;
    public String dollImg;
    public String class_id;
    public String userCost;
    public String user_music;
    public String user_nickname;

    public String getClass_id() {
        return class_id;
    }

    public String getDollImg() {
        return dollImg;
    }

    public String getProPrice() {
        return proPrice;
    }

    public String getProduct_alias() {
        return product_alias;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_mp3() {
        return product_mp3;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTv_one() {
        return tv_one;
    }

    public String getTv_two() {
        return tv_two;
    }

    public String getUserCost() {
        return userCost;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUser_is_music() {
        return user_is_music;
    }

    public String getUser_music() {
        return user_music;
    }

    public String getUser_nickname() {
        return user_nickname;
    }


    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setDollImg(String dollImg) {
        this.dollImg = dollImg;
    }

    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public void setProduct_alias(String product_alias) {
        this.product_alias = product_alias;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_mp3(String product_mp3) {
        this.product_mp3 = product_mp3;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setTv_one(String tv_one) {
        this.tv_one = tv_one;
    }

    public void setTv_two(String tv_two) {
        this.tv_two = tv_two;
    }

    public void setUserCost(String userCost) {
        this.userCost = userCost;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public void setUser_is_music(String user_is_music) {
        this.user_is_music = user_is_music;
    }

    public void setUser_music(String user_music) {
        this.user_music = user_music;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }


    /**
     * Builds a JSON object with six keys (user_id, proPrice, message, username, product_id and
     * product_name) and returns its text. For example, user_id "7" and message "hi" give output
     * containing "user_id":"7" and "message":"hi".
     */
    public String toPostJsno(String message) {
        JSONObject newJsonObject = new JSONObject();
        try {
            // org.json's put drops the key when the value is null instead of storing a null, so
            // any field that was never set is simply missing from the output.
            newJsonObject.put("user_id", getUser_id());
            newJsonObject.put("proPrice", getProPrice());
            // Appending "" turns a null message into the text "null", so the message key is always
            // written.
            newJsonObject.put("message", message + "");
            newJsonObject.put("username", getProduct_alias());
            newJsonObject.put("product_id", getProduct_id());
            newJsonObject.put("product_name", getProduct_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newJsonObject.toString();
    }
}
