package com.example.bean;

/**
 * Address of an uploaded picture.
 */
public class UploadImgBean {
    public String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
