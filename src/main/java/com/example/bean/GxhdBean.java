/*
 * Holds one reward entry's data: an image URL string, an int image value, a boolean flag, a reward
 * name and an integer count. No logic runs here, and every field is public with a plain getter and
 * setter.
 */
package com.example.bean;

public class GxhdBean {

    public String downLoadImgUrl;
    public boolean isDownLoadImg;
    public int localImgRes;
    public String rewardName;
    public int rewardNum;

    public String getDownLoadImgUrl() {
        return downLoadImgUrl;
    }

    public void setDownLoadImgUrl(String downLoadImgUrl) {
        this.downLoadImgUrl = downLoadImgUrl;
    }

    public boolean isDownLoadImg() {
        return isDownLoadImg;
    }

    /**
     * Drops the "is" prefix, so JavaBeans-style tools see a property named downLoadImg whose
     * getter is isDownLoadImg.
     */
    public void setDownLoadImg(boolean downLoadImg) {
        isDownLoadImg = downLoadImg;
    }

    public int getLocalImgRes() {
        return localImgRes;
    }

    public void setLocalImgRes(int localImgRes) {
        this.localImgRes = localImgRes;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
