/*
 * Builds request URLs for server actions by appending a fixed action path to the base address
 * taken from AppState.webBaseUrl plus a slash. For example, if webBaseUrl is "X", then
 * getJumpBallUrl returns "X/doll_TiaoTiaoQiu.do".
 */
package com.bean;

import app.config.AppState;

public class URLConfig {
    /**
     * Computed once, when the class is initialised. It keeps that value even if
     * AppState.webBaseUrl changes later, whereas each getter below rebuilds the base on every call
     * and so picks up the current value.
     */
    public static String BASE_URL = getBaseUrl();
    public static String getQuaraLiaBiginUrl() {
        return getBaseUrl() + "doll_ZhuaWaWa.do";
    }
    public static String getGameRoomOrderUrl() {
        return getBaseUrl() + "doll_updateDollData.do";
    }
    public static String getJumpBallUrl() {
        return getBaseUrl() + "doll_TiaoTiaoQiu.do";
    }

    public static String getSwingStopUrl() {
        return getBaseUrl() + "doll_TuiBiJi.do";
    }

    public static String getWanShengYeUrl() {
        return getBaseUrl() + "doll_WanShengYe.do";
    }

    // 故障
    public static String getFixMachineUrl() {
        return getBaseUrl() + "doll_addMachineService.do";
    }
    // 上传图片
    public static String getImgUploadUrl() {
        return getBaseUrl() + "otherFile_imgsUpload.do";
    }

    // 提交评论
    public static String getAddCommentUrl() {
        return getBaseUrl() + "doll_addMsgFix.do";
    }

    // 充值列表
    public static String getRechargeListUrl() {
        return getBaseUrl() + "userIndex_getutil_recharge_list.do";
    }

    /**
     * Every URL getter goes through this method, so the slash between base and action path is
     * added in this one place only.
     */
    public static String getBaseUrl() {
        return AppState.webBaseUrl + "/";
    }
    public static String getSitImgUploadUrl() {
        return getBaseUrl() + "doll_updateUserMachineGameLog.do";
    }
}
