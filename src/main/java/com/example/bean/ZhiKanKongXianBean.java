/*
 * Holds an enable flag and a prompt text. setInfo and getInfo both work on desc, and getInfo turns
 * null into an empty string.
 */
package com.example.bean;

public class ZhiKanKongXianBean {
    //是否启用
    public int enable;
    // 提示文字
    public String desc;

    public int isEnable() {
        return enable;
    }

    public String getInfo() {
        return desc == null ? "" : desc;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setInfo(String info) {
        this.desc = info;
    }
}
