/*
 * Holds one line of a scrolling marquee: text, title, an int coinRes, the user's avatar, name, id
 * and code, a coin amount, a VIP image and a machine id, each with a plain getter and setter.
 * JpWheelBean.getAnnounces(type) fills only the avatar, name, coin amount and content, so the
 * other fields in those entries keep their defaults of null or 0.
 */
package com.example.bean;

/**
 * 跑马灯文字
 *
 */
public class MarqueeBean {
    /**
     * Separate from get_coin; it stays 0 unless setCoinRes is called.
     */
    public int coinRes;
    public String content;
    public String title;
    public String user_img;
    public String user_name;
    /**
     * In entries built by JpWheelBean, this is copied from AnnouncesBean.getGetCoin.
     */
    public int get_coin;
    public String user_id;
    public String user_code;
    public String vip_img;
    public String machine_id;



    public void setCoinRes(int coinRes) {
        this.coinRes = coinRes;
    }

    public int getCoinRes() {
        return coinRes;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUser_img(String value) {
        this.user_img = value;
    }

    public String getUser_img() {
        return user_img;
    }


    public void setUser_name(String value) {
        this.user_name = value;
    }

    public String getUser_name() {
        return user_name;
    }


    public void setGet_coin(int value) {
        this.get_coin = value;
    }

    public int getGet_coin() {
        return get_coin;
    }

    public void setUser_id(String value) {
        this.user_id = value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_code(String value) {
        this.user_code = value;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setVip_img(String value) {
        this.vip_img = value;
    }

    public String getVip_img() {
        return vip_img;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }
}
