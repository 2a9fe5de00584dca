/*
 * Holds a version-check response: maintenance and update flags as ints, update text and addresses
 * as strings, and an account flag. Several string getters turn null into an empty string, so
 * callers can use them without null checks.
 */
package com.example.bean;

public class VersionBean {

    public int is_system_maintain;

    public String version_url;


    //更新相关字段
    public int isUpdate;
    public String new_version;//新版本code
    public String new_content;//更新内容
    public String new_version_url;//app下载地址
    public String public_notice;//公告
    public String new_icon_url;//app显示的icon
    public int isSealedNumber;//是否封号

    public int getIsSealedNumber() {
        return isSealedNumber;
    }

    public void setIsSealedNumber(int isSealedNumber) {
        this.isSealedNumber = isSealedNumber;
    }

    public int getIsSystemMaintain() {
        return is_system_maintain;
    }

    public String getNew_icon_url() {
        return new_icon_url==null?"":new_icon_url;
    }

    public String getPublicNotice() {
        return public_notice==null?"":public_notice;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate){
        this.isUpdate=isUpdate;
    }

    public String getNewVersion() {
        return new_version==null?"":new_version;
    }

    public String getNew_content() {
        return new_content==null?"":new_content;
    }

    /**
     * Returns new_version_url, not new_version; null becomes an empty string.
     */
    public String getNewVersionStr() {
        return new_version_url==null?"":new_version_url;
    }

    /**
     * Unlike the other string getters, this one passes null through unchanged.
     */
    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

}
