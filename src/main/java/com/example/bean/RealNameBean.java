package com.example.bean;

/**
 * Tip text of the real-name dialog.
 */
public class RealNameBean {
    public String text;

    public String getText() {
        return text;
    }
}
