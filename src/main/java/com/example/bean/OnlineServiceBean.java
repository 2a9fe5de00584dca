/*
 * Holds four strings: an image, a time, a wxcode value and a service message. service_msg has a
 * getter but no setter, so only its public field can set it.
 */
package com.example.bean;

public class OnlineServiceBean {

    public String img;
    public String time;
    public String wxcode;
    public String service_msg;

    public String getImg() {
        return img;
    }

    public String getServiceMsg() {
        return service_msg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
