/*
 * Holds process-wide static state that many screens share: the channel code, the role codes split
 * from a '#' list, payment flags, activity and lucky-tree replies, the current activity and
 * assorted UI flags, with checks that answer questions from them. The network methods write their
 * replies into these fields and then post an EventBus HttpEvent, so subscribers should read the
 * fields after that event arrives. isAliPaid reads a stored preference through currentActivity, so
 * setCurrentActivity must have run before the role checks gated by it can return true. switchHost
 * rotates the API host index and rebuilds webBaseUrl and the Retrofit client together. The rest
 * are small utilities: search history in preferences, query parsing, dp conversion, relative time
 * text, a device UUID and image downsampling, all on plain static fields with no locking.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.example.bean.ActivityBean;
import com.example.bean.GameMachineBean;
import com.example.bean.GxhdBean;
import com.example.bean.IndexBean;
import com.example.bean.LuckyTreeBean;
import com.example.bean.QuanZiTitleBean;
import com.example.bean.UserInfo;
import com.example.bean.VersionBean;
import com.example.bean.XuHangGiftBean;
import com.example.event.HttpEvent;
import com.example.http.bean.BaoJiGifBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.config.ApkDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.ui.dialog2.RewardDialog;
import app.user.UserManager;
import app.util.AppUtils;

/**
 * 全局状态管理类
 * 该类用于存储应用程序的全局状态信息,包括布尔值、整数值和字符串值
 */
public class AppState {
    public static boolean isLoggedIn = false;
    public static int cachedLoginType = 0;
    /**
     * Read by the channel comment lookups below, which treat null as having no entries and return
     * the first matching entry in list order.
     */
    public static List<IndexBean.paywayCommentList> paywayComments;
    /**
     * Set only by setRoleCodes; while null or empty, every hasRole check returns false except
     * hasRoleTwo, which returns true.
     */
    public static String[] roleCodes;
    public static boolean isDialogShown = false;
    /**
     * Only the value 1, together with the stored preference flag, makes isAliPaid true and so
     * switches off the role checks it gates.
     */
    public static int payMode = 0;
    public static List<IndexBean.indexIconList> indexIcons = new ArrayList<>();
    public static int unreadCount=0;

    public static int getLoginType() {
        return cachedLoginType;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void onBaoJiGifSelected(BaoJiGifBean.BaoJiGifData item) {
    }

    public static void onGameMachineSelected(GameMachineBean.GameMachineData item) {
    }

    /**
     * channelCode starts as "", so this and the other channel checks return false until it is set;
     * it must not be null, because equals is called on it.
     */
    public static boolean isChannelTwo() {
        return channelCode.equals("2");
    }


    // The teen-mode lock (the index reply's qsn_lock, then TeenModeSetCallback's); empty when off.
    public static String deviceToken = "";

    /**
     * Maps a null token to "", so callers can test for an off lock with isEmpty alone.
     */
    public static String getDeviceToken() {
        return deviceToken == null ? "" : deviceToken;
    }

    /**
     * Exact string comparison against a fixed list of codes, so "031" or " 31" does not match and
     * the default "" returns false.
     */
    public static boolean isChannelWithCoins() {
        return  channelCode.equals("31") ||
                channelCode.equals("34") ||
                channelCode.equals("36") ||
                channelCode.equals("38") ||
                channelCode.equals("39") ||
                channelCode.equals("41") ||
                channelCode.equals("42") ||
                channelCode.equals("44") ||
                channelCode.equals("45") ||
                channelCode.equals("46") ||
                channelCode.equals("48") ||
                channelCode.equals("49") ||
                channelCode.equals("50") ||
                channelCode.equals("51") ||
                channelCode.equals("52") ||
                channelCode.equals("53") ||
                channelCode.equals("54") ||
                channelCode.equals("55") ||
                channelCode.equals("57") ||
                channelCode.equals("58") ||
                channelCode.equals("59") ||
                channelCode.equals("61") ||
                channelCode.equals("62") ||
                channelCode.equals("63") ||
                channelCode.equals("67") ||
                channelCode.equals("69") ||
                channelCode.equals("70") ||
                channelCode.equals("71") ||
                channelCode.equals("72") ||
                channelCode.equals("73") ||
                channelCode.equals("75") ||
                channelCode.equals("76") ||
                channelCode.equals("77") ||
                channelCode.equals("79") ||
                channelCode.equals("80") ||
                channelCode.equals("81") ||
                channelCode.equals("82") ||
                channelCode.equals("83") ||
                channelCode.equals("86") ||
                channelCode.equals("87") ||
                channelCode.equals("92") ||
                channelCode.equals("95") ||
                channelCode.equals("96") ||
                channelCode.equals("97") ||
                channelCode.equals("98") ||
                channelCode.equals("99") ||
                channelCode.equals("101") ||
                channelCode.equals("104") ||
                channelCode.equals("105") ||
                channelCode.equals("102") ||
                channelCode.equals("106") ||
                channelCode.equals("109") ||
                channelCode.equals("110") ||
                channelCode.equals("111") ||
                channelCode.equals("113") ||
                channelCode.equals("115") ||
                channelCode.equals("116") ||
                channelCode.equals("120") ||
                channelCode.equals("124");
    }

    /**
     * Code "15" is also in isChannelGroupB, so both checks return true for it.
     */
    public static boolean isChannelFifteen() {
        return channelCode.equals("15");
    }

    //当前渠道
    public static String channelCode = "";
    public static String lastLocation = "";
    /**
     * True only when the cached user's user_is_hide is exactly "2"; with no user loaded it returns
     * false instead of throwing.
     */
    public static boolean isUserHidden(Context msgActivity) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo!=null){
            return "2".equals(userInfo.getUser_is_hide());
        }else{
            return false;
        }
    }
    /**
     * Same rule as isUserHidden, applied to the user_is_hide_vip field.
     */
    public static boolean isVipUserHidden(Context msgActivity) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo!=null){
            return "2".equals(userInfo.getUser_is_hide_vip());
        }else{
            return false;
        }
    }
    /**
     * A second exact-match list of channel codes, separate from isChannelWithCoins; "15" overlaps
     * isChannelFifteen.
     */
    public static boolean isChannelGroupB(){
        return channelCode.equals("13")
                || channelCode.equals("14")
                ||channelCode.equals("15")
                ||channelCode.equals("17")
                ||channelCode.equals("18")
                ||channelCode.equals("19")
                ||channelCode.equals("21")
                ||channelCode.equals("22")
                ||channelCode.equals("24")
                ||channelCode.equals("25")
                ||channelCode.equals("26")
                ||channelCode.equals("27")
                ||channelCode.equals("29")
                ||channelCode.equals("33")
                ||channelCode.equals("35")
                ||channelCode.equals("37")
                ||channelCode.equals("40")
                ||channelCode.equals("43")
                ||channelCode.equals("47")
                ||channelCode.equals("60")
                ||channelCode.equals("65")
                ||channelCode.equals("66")
                ||channelCode.equals("68")
                ||channelCode.equals("74")
                ||channelCode.equals("78")
                ||channelCode.equals("85")
                ||channelCode.equals("88")
                ||channelCode.equals("90")
                ||channelCode.equals("91")
                ||channelCode.equals("93")
                ||channelCode.equals("100")
                ||channelCode.equals("107")
                ||channelCode.equals("108")
                    ||channelCode.equals("56")
                    ||channelCode.equals("112")
                ||channelCode.equals("122");
    }


    /**
     * Each role check walks roleCodes and needs an exact element match, so "3#13" contains role
     * "3", but a list holding only "13" does not.
     */
    public static boolean hasRoleThree() {
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("3")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleNine() {
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("9")){
                return true;
            }
        }
        return false;
    }

    /**
     * Roles "1", "4", "6", "8", "10", "12", "13", "15", "17", "18" and "101" are all forced false once
     * isAliPaid() holds, even when the code is in roleCodes. The other role checks ignore
     * isAliPaid().
     */
    public static boolean hasRoleFour() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }

        if (roleCodes == null || roleCodes.length == 0)
            return false;

        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("4")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleEight() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("8")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Not gated by isAliPaid, so this stays true after payment whenever "5" is listed.
     */
    public static boolean hasRoleFive() {
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("5")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleSixteen() {
        if (roleCodes == null || roleCodes.length == 0)
            return false;
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("16")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleFifteen() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("15")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleFourteen() {
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("14")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleThirteen() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("13")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleTwelve() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("12")){
                return true;
            }
        }
        return false;
    }

    /**
     * Only the element "1" itself counts; "10", "101" or "18" in roleCodes do not satisfy this
     * check.
     */
    public static boolean hasRoleOne() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("1")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleTen() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("10")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleSeventeen() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("17")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleEighteen() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null || roleCodes.length == 0) {
            return false;
        }
        for (int i = 0; i < roleCodes.length; i++) {
            if (roleCodes[i].equals("18")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleEleven() {
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("11")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleSix() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("6")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleOneOhOne() {
        if (isAliPaid()) {
            return false; // 如果用户已支付宝付款，则返回 false
        }
        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("101")){
                return true;
            }
        }
        return false;
    }

    public static boolean hasRoleNineNineNineNine() {

        if (roleCodes == null||roleCodes.length==0)
            return false;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("9999")){
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other role checks, an unset or empty roleCodes returns true here, so role "2" is
     * assumed until roles load; after that the element "2" is needed.
     */
    public static boolean hasRoleTwo() {

        if (roleCodes == null||roleCodes.length==0)
            return true;
        for (int i = 0; i <roleCodes.length ; i++) {
            if(roleCodes[i].equals("2")){
                return true;
            }
        }
        return false;
    }


    //判断数据是否是json数据
    public static boolean isValidJson(String json) {
        // Null and "" fail at once. Otherwise both parses are attempted and any exception from
        // fastjson is swallowed, so the result is true when the text parses as either an object or
        // an array.
        if (json == null || json.equals("")) {
            return false;
        }
        boolean isJsonObject = false;
        try {
            JSON.parseObject(json);
            isJsonObject = true;
        } catch (Exception e) {
        }
        // This runs even after the object parse succeeded; only the OR below decides the result.
        boolean isJsonArray = false;
        try {
            JSON.parseArray(json);
            isJsonArray = true;
        } catch (Exception e) {
        }

        return isJsonObject || isJsonArray;
    }

    /**
     * Returns false when no activity is registered, because the flag is read from preferences
     * through currentActivity. Otherwise it needs both payMode == 1 and the stored "user_paid_Ali"
     * value "1", whose default is "0".
     */
    public static boolean isAliPaid() {
        if (currentActivity != null) {
            String userPaidAli = AppUtils.getString(currentActivity, "user_paid_Ali", "0");
            return payMode == 1 && "1".equals(userPaidAli);
        }
        return false;
    }


    public static List<GameMachineBean.GameMachineData> gameMachines = new ArrayList<>();
    /**
     * A null or empty argument returns early and keeps the previous roleCodes, so this never
     * clears roles. Otherwise "1#4#9" becomes {"1","4","9"}, and a trailing "#" adds no empty
     * element because String.split drops trailing empties.
     */
    public static void setRoleCodes(String roleCode) {
        if (roleCode == null || roleCode.equals("")) {
            return;
        }
        roleCodes = roleCode.split("#");
    }


    public static long lastClickTime = 0; // 上一次点击时间，初始化为0
    // 两次点击之间的间隔 (以毫秒为单位)
    public static long refreshIntervalMs = 300;



    /**
     * Only a call that is not repeated moves lastClickTime. Calls at 1000, 1200 and 1350 ms give
     * false, true and false: 200 < 300 blocks the second, and the third is measured from 1000, not
     * from 1200.
     */
    public static boolean isRepeatedClick() {
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        if ((currentTime - lastClickTime) < refreshIntervalMs) { // 判断是否在间隔内
            return true;
        }
        lastClickTime = currentTime; // 更新上一次点击时间
        return false;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes by the caller show
     * here; a null list throws at the size log before anything is assigned.
     */
    public static void setGameMachines(List<GameMachineBean.GameMachineData> gameMachines1) {
        Log.d("setRemainGameMachin",""+gameMachines1.size());
        gameMachines = gameMachines1;
    }



    public static boolean isAliPay = false;
    /**
     * Built once at class load from the domain at curHostIndex and rebuilt by switchHost; unlike
     * ApiMsgRetrofit.URL, it has no trailing slash.
     */
    public static String webBaseUrl = ApiMsgRetrofit.getDomains().get(ApiMsgRetrofit.curHostIndex) + "/JinBiTuiTuiLe_Web";//web接口网站

    /**
     * Returns the comment of the first entry whose channel is "5", or "" when the list is null or
     * has no such entry.
     */
    public static String getChannelFiveComment() {
        if (paywayComments != null) {
            for (int i = 0; i < paywayComments.size(); i++) {
                if (paywayComments.get(i).getChannel().equals("5")) {
                    return paywayComments.get(i).getComment();
                }
            }
        }
        return "";
    }


    /**
     * The first entry whose channel is any of "9", "14" or "16" wins, whichever of them comes
     * first in the list.
     */
    public static String getChannelNineComment() {
        if (paywayComments != null) {
            for (int i = 0; i < paywayComments.size(); i++) {
                if (paywayComments.get(i).getChannel().equals("9")|| paywayComments.get(i).getChannel().equals("14")
                        || paywayComments.get(i).getChannel().equals("16")) {
                    return paywayComments.get(i).getComment();
                }
            }
        }
        return "";
    }

    public static String getChannelElevenComment() {
        if (paywayComments != null) {
            for (int i = 0; i < paywayComments.size(); i++) {
                if (paywayComments.get(i).getChannel().equals("11")) {
                    return paywayComments.get(i).getComment();
                }
            }
        }
        return "";
    }


    public static String getChannelTwoComment() {
        if (paywayComments != null) {
            for (int i = 0; i < paywayComments.size(); i++) {
                if (paywayComments.get(i).getChannel().equals("2")) {
                    return paywayComments.get(i).getComment();
                }
            }
        }
        return "";
    }


    /**
     * Parses each privilege's member_level_id with Integer.valueOf and compares it with level_id,
     * returning the first matching logo. It returns "" when memberCenter, its list or a match is
     * missing; a non-numeric id throws NumberFormatException out of this method.
     */
    public static String getMemberLevelLogo(int level_id) {
        if (memberCenter != null) {
            if (memberCenter.getPrivilege() != null) {
                for (int i = 0; i < memberCenter.getPrivilege().size(); i++) {
                    if (Integer.valueOf(memberCenter.getPrivilege().get(i).getMember_level_id()) == level_id) {
                        return memberCenter.getPrivilege().get(i).getMember_level_logo();
                    }
                }
            }
        }
        return "";
    }

    public static boolean isActivityStale = false;
    public static boolean isGiftShown = false;

    public static String currentPage = "";

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    // Set while a game room is in front; CBaseActivity then holds back the MQTT room dialogs.
    public static boolean isRewardShown = false;

    // Copied from the index reply by TTLMainActivity.initIndexData.
    public static int isPhoneValid;
    public static int phoneValidRewards;
    public static int wxPayIsHidden;
    public static boolean realNameChecked;
    public static boolean requiredRealName;
    public static boolean onlyUseAlipay;
    // Dragon-ball wheel: balls collected in the room (fall_ball_count) and the number a draw
    // needs (dragon_ball_raffle_num of the room reply).
    public static int longZhuNum;
    public static int longZhuNeeded;

    /**
     * Besides storing the activity that isAliPaid reads preferences through, this resets
     * isActivityStale, so a newly registered activity starts out not stale.
     */
    public static void setCurrentActivity(Activity currentActivity) {
        AppState.currentActivity = currentActivity;

        isActivityStale = false;
    }

    public static int pageCount = 0;
    public static int pageNumber = 0;

    /**
     * A plain substring test: {"code":"401"} matches, but a numeric {"code":401} or a version with
     * spaces after the colon does not.
     */
    public static boolean isUnauthorizedResponse(String response) {
        return !TextUtils.isEmpty(response) && response.contains("\"code\":\"401\"");
    }


    /**
     * Filled by loadActivityList and keyed by activity id; each lookup below returns false when
     * the map is empty or lacks the id.
     */
    public static Map<Integer, ActivityBean.ActivityData> activityMap = new HashMap();

    /**
     * True only when the activity exists, its isOpen is "1" and its needDialog is 1.
     */
    public static boolean needsDialog(int param) {
        boolean needsDialogReturn = false;

        if (activityMap != null && !activityMap.isEmpty()) {
            ActivityBean.ActivityData activityData = activityMap.get(param);

            if (activityData != null) {
                if (activityData.getIsOpen().equals("1")) {
                    if (activityData.getNeedDialog() == 1) {
                        needsDialogReturn = true;
                    }

                }
            }
        }
        return needsDialogReturn;
    }

    /**
     * Reports the red marker from redHot == 1 without checking isOpen, unlike needsDialog and
     * isActivityOpen.
     */
    public static boolean hasRedHot(int type) {
        boolean hasRedHotReturn = false;

        if (activityMap != null && !activityMap.isEmpty()) {
            ActivityBean.ActivityData activityData = activityMap.get(type);

            if (activityData != null) {
                if (activityData.getRedHot() == 1) {
                    hasRedHotReturn = true;
                }
            }
        }
        return hasRedHotReturn;
    }

    /**
     * Scans activityBean's list directly rather than activityMap, comparing ids with the
     * LuckyTreeType index; it returns false until loadActivityList has stored a reply.
     */
    public static boolean isZhuZhuanPanOpen() {
        if (activityBean == null) {
            return false;
        }
        for (int i = 0; i < activityBean.getActivityList().size(); i++) {
            if (activityBean.getActivityList().get(i).getId() == LuckyTreeType.LongZhuZhuanPan.getIndex() &&
                    activityBean.getActivityList().get(i).getIsOpen().equals("1")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLuckyTreeOpen() {
        if (activityBean == null) {
            return false;
        }
        for (int i = 0; i < activityBean.getActivityList().size(); i++) {
            if (activityBean.getActivityList().get(i).getId() == LuckyTreeType.LuckyTree.getIndex() &&
                    activityBean.getActivityList().get(i).getIsOpen().equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for any spin count other than null, "" and "0"; the string is not parsed, so "3" gives
     * true.
     */
    public static boolean hasSpinTimes() {
        if (luckyTreeBean == null) {
            return false;
        }
        return luckyTreeBean.getSpinTimes() != null && !luckyTreeBean.getSpinTimes().isEmpty()
                && !luckyTreeBean.getSpinTimes().equals("0");
    }

    public static boolean isActivityOpen(int param) {
        boolean isActivityOpenReturn = false;

        if (activityMap != null && !activityMap.isEmpty()) {
            ActivityBean.ActivityData activityData = activityMap.get(param);

            if (activityData != null) {
                if (activityData.getIsOpen().equals("1")) {
                    isActivityOpenReturn = true;

                }
            }
        }
        return isActivityOpenReturn;
    }

    /**
     * The activity found under param1 must be open, and the answer then comes from its
     * isShowIconInGame for param2.
     */
    public static boolean isActivityIconVisible(int param1, int param2) {
        boolean isActivityIconVisibleReturn = false;

        if (activityMap != null && !activityMap.isEmpty()) {
            ActivityBean.ActivityData activityData = activityMap.get(param1);

            if (activityData != null) {
                if (activityData.getIsOpen().equals("1")) {
                    if (activityData.isShowIconInGame(param2)) {
                        isActivityIconVisibleReturn = true;
                    }
                }
            }
        }
        return isActivityIconVisibleReturn;
    }



    public static void switchHost(String string) {
        if (string != null && !string.isEmpty()) {
            String baseUrl = string;


            // Only a failing URL that contains the current webBaseUrl advances the host. Once the
            // host rotates, webBaseUrl changes, so later failures that still carry the old host
            // return here and the index moves once per failing host.
            if (!baseUrl.contains(webBaseUrl)) {
                Log.d("ApiMsgRetrofit", "badUrl.contains");
                return;
            }
            // Round-robin: with three domains, the index goes 0, 1, 2 and back to 0.
            ApiMsgRetrofit.curHostIndex++;
            if (ApiMsgRetrofit.curHostIndex >= ApiMsgRetrofit.getDomains().size()) {
                ApiMsgRetrofit.curHostIndex = 0;
            }
            // URL keeps a trailing slash, as a Retrofit base URL needs, while webBaseUrl has none;
            // both must be rebuilt from the same index.
            ApiMsgRetrofit.URL = ApiMsgRetrofit.getDomains().get(ApiMsgRetrofit.curHostIndex) + "/JinBiTuiTuiLe_Web/";
            webBaseUrl = ApiMsgRetrofit.getDomains().get(ApiMsgRetrofit.curHostIndex) + "/JinBiTuiTuiLe_Web";

            Log.d("ApiMsgRetrofit", "switchHost: " + ApiMsgRetrofit.URL);
            // The client is rebuilt with the stored header so that new calls go to the new base
            // URL.
            ApiMsgRetrofit.resetRetrofit(ApiMsgRetrofit.mHeadr);
        } else {
            Log.d("ApiMsgRetrofit", "badUrl.isEmpty()");
        }
    }

    /**
     * Reads the '#'-joined history from the "CoinTTL" preferences and skips empty pieces, so
     * "a##b" yields [a, b]; no stored value gives an empty list.
     */
    public static List<String> getSearchRecords(Context context) {
        List<String> result = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE);
        String searchRecords = sharedPreferences.getString("serch_machine_record", "");
        if (searchRecords != null && !searchRecords.equals("")) {
            String[] records = searchRecords.split("#");
            for (String record : records) {
                if (!record.equals("")) {
                    result.add(record);
                }
            }
        }
        return result;
    }


    /**
     * Appends newRecord unless an equal record already exists, dropping the oldest once 20 are
     * stored, so the list stays at most 20 long in oldest-first order.
     */
    public static void saveSearchRecord(Context context, String newRecord) {
        List<String> savedRecords = getSearchRecords(context);
        if (savedRecords.contains(newRecord)) {
            return; // 记录已存在，不保存新的记录
        }
        if (savedRecords.size() >= 20) {
            savedRecords.remove(0);
        }
        savedRecords.add(newRecord);
        StringBuilder newSearchRecords = new StringBuilder();
        // Joined with '#', the separator getSearchRecords splits on, so a record that contains '#'
        // reads back as several records.
        for (int i = 0; i < savedRecords.size(); i++) {
            newSearchRecords.append(savedRecords.get(i));
            if (i != (savedRecords.size() - 1)) {
                newSearchRecords.append("#");
            }
        }
        AppUtils.putString(context, "serch_machine_record", newSearchRecords.toString());
    }

    /**
     * Builds a RewardDialog from the beans and text and shows it at once; like any dialog, it
     * needs a live activity and the main thread.
     */
    public static void showGxhdDialog(Activity context, String s, List<GxhdBean> gxhdBeans) {
        RewardDialog gxhdDialog = new RewardDialog(context,gxhdBeans,s);
        gxhdDialog.show();
    }


    public static boolean isSplashDone = false;


    public static int retryCount = 0;


    public static VersionBean versionBean = null;



    public static boolean isNetworkAvailable = true;
    public static ApkDownloader apkDownloader = null;

    public static Activity currentActivity = null;
    public static Activity topActivity = null;
    public static String pendingUrl = "";
    public static String pendingMessage = "";

    public static void setPendingMessage(String pendingMes) {
        pendingMessage = pendingMes;
    }

    public static String getPendingMessage() {
        return pendingMessage;
    }

    public static void loadActivityList(Context context) {

        // The request carries only the current user id.
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi()
                .activityList(body.toJson())
                .enqueue(new MyRetrofitCallback() {

                    @Override
                    public void onSuccess(Object data, String message) {
                            // The map is cleared and rebuilt from the new list before the Activity
                            // event is posted, so subscribers see activityBean and activityMap
                            // updated together; a repeated id keeps its last entry.
                            activityBean = (ActivityBean) data;
                            AppState.activityMap.clear();
                            for (int i = 0; i < activityBean.getActivityList().size(); i++) {
                                AppState.activityMap.put(activityBean.getActivityList().get(i).getId(), activityBean.getActivityList().get(i));
                            }
                            EventBus.getDefault().post(new HttpEvent(EventType.Activity.getIndex()));
                        }

                    @Override
                    public void onFailure(String msg, String code) {

                    }

                });
    }

    /**
     * With isReward set, the request carries go=1. The reply replaces luckyTreeBean, and the event
     * posted tells a reward (RewardLuckyTree) apart from a plain refresh (RefreshLuckyTree).
     */
    public static void requestLuckyTree(Context context, boolean isReward) {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        if (isReward) {
            body.add("go", "1");
        }
        ApiUtil.getTtlApi()
                .luckyTree(body.toJson())
                .enqueue(new MyRetrofitCallback() {

                    @Override
                    public void onFailure(String msg, String code) {
                        // Only a reward request posts the failure event; both kinds show the
                        // server message as a toast.
                        if (isReward) {
                            EventBus.getDefault().post(new HttpEvent(EventType.RewardLuckyTreeFail.getIndex()));
                        }
                        AppUtils.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        luckyTreeBean = (LuckyTreeBean) data;
                        if (isReward) {
                            EventBus.getDefault().post(new HttpEvent(EventType.RewardLuckyTree.getIndex()));
                        } else {
                            EventBus.getDefault().post(new HttpEvent(EventType.RefreshLuckyTree.getIndex()));
                        }
                    }

                });
    }

    /**
     * Each pair is split at its first "=", so "k=a=b" maps k to "a=b", and a pair without an
     * "=" maps to an empty value. A repeated key keeps its last value. Both sides are URL-decoded as UTF-8, e.g.
     * "q=a%20b+c" gives q -> "a b c".
     */
    public static Map<String, String> parseQueryParams(URL url) throws UnsupportedEncodingException {
        Map<String, String> queryParams = new HashMap<>();
        // URL.getQuery returns the raw, still-encoded query, or null when there is none; an empty
        // query string still yields one entry with an empty key and an empty value.
        String query = url.getQuery();
        if (query == null) {
            return queryParams;
        }

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx < 0) {
                queryParams.put(URLDecoder.decode(pair, "UTF-8"), "");
                continue;
            }
            queryParams.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryParams;
    }

    /**
     * Adds 0.5 before Math.round, so 10dp at density 2.0 gives 20 + 0.5 = 20.5, which rounds to
     * 21; a null dpVal throws on unboxing.
     */
    public static int dpToPx(Context context, Float dpVal) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics()) + 0.5f);
    }
    /**
     * Takes milliseconds and works in whole seconds: 90 s ago gives "1分钟前", 7200 s gives "2小时前",
     * and from 86400 s on it prints the date as yyyy-MM-dd in the default time zone. A future
     * timestamp gives a negative diff and falls into the seconds branch.
     */
    public static String formatTimeAgo(long timestamp) {
            long now = System.currentTimeMillis() / 1000; // 当前时间的秒数
            timestamp=timestamp/1000;
            long diff = now - timestamp; // 时间差

            if (diff < 60L) { // 不到一分钟
                return diff + "秒前";
            } else if (diff < 60 * 60L) { // 不到一小时
                return (diff / 60) + "分钟前";
            } else if (diff < 24 * 60 * 60L) { // 不到一天
                return (diff / (60 * 60)) + "小时前";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.format(new Date(timestamp * 1000));
            }
        }



    public static String generateDeviceUuid() {
        // Concatenation runs left to right from the string prefix, so each length % 10 is appended
        // as a single digit rather than summed, giving the prefix followed by 13 digits.
        final String androidId = "随机两位数" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI2.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String UUid = "";
        try {
            // From Android O on, the serial is replaced by "unknown", so the low half of the UUID
            // is the same on every such device and only the digits above make UUIDs differ.
            String serialNumber = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "unknown" : Build.SERIAL;
            // Each String.hashCode int is widened to a long to form the UUID's high and low
            // halves.
            UUid = new UUID(androidId.hashCode(), serialNumber.hashCode()).toString();
        } catch (Exception exception) {
            // If reading the serial or building the UUID throws, the low half falls back to a
            // fixed constant.
            UUid = new UUID(androidId.hashCode(), 40206832).toString();
        }
        return UUid;
    }

    public static boolean isChannelTwoOpen = false;
    public static boolean isPaying = false;
    public static String lastPayOrder = "";

    public static String orderNo = "";

    /**
     * Reads only the image bounds first, then decodes with a power-of-two inSampleSize and writes
     * the result as a JPEG at quality 80.
     */
    public static File compressImage(Activity context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int targetHeight = 800;
        int targetWidth = 500;

        int sampleSize = 1;
        // For a 2000x1200 image, the halves are 1000 and 600: size 1 passes both tests and doubles
        // to 2, then 500 < 800 stops the loop, so it decodes at about 1000x600.
        if (imageHeight > targetHeight || imageWidth > targetWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            while ((halfHeight / sampleSize) >= targetHeight && (halfWidth / sampleSize) >= targetWidth) {
                sampleSize *= 2;
            }
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        // Every call uses the same file name in the cache directory, so each call overwrites the
        // previous output; the file is returned even when decoding gave null or writing failed.
        File file = new File(context.getCacheDir(), "compressed_image.jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean isChannelElevenOpen = false;

    public static String lastRequestTag = "";

    public static int currentIndex = 0;

    public static boolean isLoading = false;


    public static String shareText = "";
    public static String shareTitle = "";

    /**
     * Read by getMemberLevelLogo, which returns "" while this is null.
     */
    public static MemberCenterBean memberCenter;
    public static IndexBean indexBean;

    /**
     * Written by loadActivityList and scanned by isZhuZhuanPanOpen and isLuckyTreeOpen, which both
     * return false while this is null.
     */
    public static ActivityBean activityBean = null;



    /**
     * Replaced by each successful requestLuckyTree reply and read by hasSpinTimes.
     */
    public static LuckyTreeBean luckyTreeBean = null;
    public static XuHangGiftBean xuHangGiftBean = null;

    public static QuanZiTitleBean quanZiTitleBean = null;


}
