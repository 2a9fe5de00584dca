/*
 * Turns the server's JSON reply for entering a game room into one GameStartReturn holding plain
 * fields, lists of room, position and chat entries, and a GameUserBean. getStartGameReturnInfo
 * reads the "data" object, converts each nested array element by element with AppUtils.fromJson,
 * and builds the game-user bean by hand from the position entries and the "gameUser" object. The
 * parse also writes shared state in GameUtils: gameUserEnd takes the "baojiend" bean, and a
 * one-time tip line from GameUtils.gameItem is appended to the chat list under the gameDataPending
 * flag. getRoomData and getPositionDataA return filtered views of the stored lists, and the nested
 * getPrivilege_logo methods return member_level_logo rather than the stored privilege_logo.
 */
package com.game.bean;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.live.GameUtils;
import com.google.gson.Gson;
import app.user.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回:游戏应答
 */

public class GameStartReturn {
    /**
     * Default for resultCode; the parser never assigns resultCode, so every parsed instance
     * reports -10 unless setResultCode is called afterwards.
     */
    public static final int CORRECT_CODE = -10;
    public String is_my_game;
    public String user_cost_log_id;
    public int userCost;
    public int userIntegral;
    public String is_gameUser;//是否进入游戏房间，0为未进入游戏房间，1为已进入游戏房间
    public String is_game;
    public List<RoomDataBean> roomData;
    public List<PositionDataBean> positionData;
    public List<ChatDataBean> chatData;
    public GameUserBean gameUser;
    public String user_come_log_id;
    public String info;
    public String info_data;
    public String user_nickname;
    public String user_img;
    public String roomTimeNum;
    public String roomTimeOut;
    public String user_is_bad;
    public String service_time;
    /**
     * Not filled by getStartGameReturnInfo; it only changes through setLog_id.
     */
    public String log_id;

    /**
     * Raw text of the "wawa" key; read through getWawaReconnectInfo, which turns null into "".
     */
    public String wawa;


    public GameUserBaoJiStart baoJiStart;
    public GameUserBaoJiEnd baoJiEnd;

    public int error;
    public int dragon_ball_raffle_num;
    public int fall_ball_count;

    /**
     * Starts at CORRECT_CODE for every new instance, including ones built outside the parser.
     */
    public int resultCode = CORRECT_CODE;

    public GameUserBaoJiEnd getBaoJiEnd() {
        return baoJiEnd;
    }

    public void setBaoJiEnd(GameUserBaoJiEnd baoJiEnd) {
        this.baoJiEnd = baoJiEnd;
    }

    public GameUserBaoJiStart getBaoJiStart() {
        return baoJiStart;
    }

    public void setBaoJiStart(GameUserBaoJiStart baoJiStart) {
        this.baoJiStart = baoJiStart;
    }

    /**
     * Throws JSONException when the text is not a JSON object, when a non-empty roomData,
     * machine_group_data or infoList value is not a JSON array (those constructors sit outside the
     * try blocks), or when is_gameUser is "1" and gameUser is not an object. Missing ints read as
     * 0 and missing strings as "" because of optInt/optString, so absent keys never produce null
     * fields here.
     */
    public static GameStartReturn getStartGameReturnInfo(String jsonData) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonData);
        // getJSONObject throws JSONException when "data" is missing or is not an object, so every
        // read below can assume it is present.
        JSONObject dataJson = jsonObject.getJSONObject("data");
        // Created before the position loop so that loop can write the current user's countdown and
        // end time into it; the is_gameUser branch later adds identity fields to the same object.
        GameUserBean gubean = new GameUserBean();
        ArrayList<RoomDataBean> roomDataBeanList = new ArrayList<>();
        ArrayList<PositionDataBean> positionDataBeanList = new ArrayList<>();
        ArrayList<ChatDataBean> chatDataBeanList = new ArrayList<>();
        GameStartReturn startGameBean = new GameStartReturn();
        int cost = dataJson.optInt("cost");
        int integral = dataJson.optInt("integral");
        String is_gameUser = dataJson.optString("is_gameUser");
        String is_game = dataJson.optString("is_game");
        // optString on a nested array returns its JSON text, which is parsed back into a JSONArray
        // further down; an absent key gives "" and skips that parsing.
        String roomData = dataJson.optString("roomData");
        // The position list is read from the "machine_group_data" key.
        String positionData = dataJson.optString("machine_group_data");
        String infoList = dataJson.optString("infoList");
        String info = dataJson.optString("info");
        String user_come_log_id = dataJson.optString("user_come_log_id");
        String user_cost_log_id = dataJson.optString("user_cost_log_id");
        String info_data = dataJson.optString("info_data");
        String user_nickname = dataJson.optString("user_nickname");
        String user_img = dataJson.optString("user_img");
        String roomTimeNum = dataJson.optString("roomTimeNum");
        String roomTimeOut = dataJson.optString("roomTimeOut");
        String user_is_bad = dataJson.optString("user_is_bad");
        String service_time = dataJson.optString("service_time");
        // is_queue and queue_nums end up on the GameUserBean, not on this class.
        String is_queue = dataJson.optString("is_queue");
        int queue_nums = dataJson.optInt("queue_nums");


        String baojistart = dataJson.optString("baojistart");
        String baojiend = dataJson.optString("baojiend");

        String wawa = dataJson.optString("wawa");


        int error = dataJson.optInt("error");
        int dragon_ball_raffle_num = dataJson.optInt("dragon_ball_raffle_num");
        int fall_ball_count = dataJson.optInt("fall_ball_count");

        // The "cionCount" key is what feeds addCoinCount.
        int cionCount = dataJson.optInt("cionCount");

        // optString yields "" for an absent key, so the bean is only built when the key exists;
        // otherwise baoJiStart stays null.
        if (!TextUtils.isEmpty(baojistart)) {
            GameUserBaoJiStart baoJiStart = AppUtils.fromJson(baojistart, GameUserBaoJiStart.class);
            startGameBean.setBaoJiStart(baoJiStart);
        }

        if (!TextUtils.isEmpty(baojiend)) {
            GameUserBaoJiEnd baoJiEnd = AppUtils.fromJson(baojiend, GameUserBaoJiEnd.class);
            startGameBean.setBaoJiEnd(baoJiEnd);

            // Also published to the static GameUtils.gameUserEnd so other code sees the latest end
            // data; when "baojiend" is absent the static keeps whatever it held before.
            GameUtils.gameUserEnd = baoJiEnd;
        }

        // Errors raised while converting elements are swallowed, leaving the list with only the
        // entries converted before the failure: if element 2 of 5 throws, the list holds elements
        // 0 and 1 and parsing continues with the next section.
        if (!TextUtils.isEmpty(roomData)) {
            JSONArray jsonArray = new JSONArray(roomData);
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString on an object element returns its JSON text, which fromJson then
                    // maps onto the bean.
                    String string = jsonArray.getString(i);
                    RoomDataBean roomDataBean = AppUtils.fromJson(string, RoomDataBean.class);
                    roomDataBeanList.add(roomDataBean);
                }
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(positionData)) {
            JSONArray jsonArray = new JSONArray(positionData);
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String string = jsonArray.getString(i);
                    PositionDataBean positionDataBean = AppUtils.fromJson(string, PositionDataBean.class);
                    positionDataBeanList.add(positionDataBean);

                    long currentTime = System.currentTimeMillis();
                    // getBaoji_cutdown_time reads the "translation" field with null mapped to "",
                    // so any entry with a non-empty translation is flagged as in baoji.
                    if (!positionDataBean.getBaoji_cutdown_time().equals("")) {
                        //中了爆机了
                        positionDataBean.setIs_in_baoji(true);
                        // Only an entry whose user_id equals the logged-in user's id copies its
                        // times into gubean; if several entries match, the last one wins.
                        if (UserManager.getInstance().getUserId().equals(positionDataBean.getUser_id())) {
                            gubean.setBaoji_end_time(positionDataBean.getBaoJi_end_time());
                            gubean.setBaoji_cutdown_time(positionDataBean.getBaoji_cutdown_time());
                        }
                    }


                }
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(infoList)) {
            JSONArray jsonArray = new JSONArray(infoList);
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String string = jsonArray.getString(i);
                    ChatDataBean chatDataBean = AppUtils.fromJson(string, ChatDataBean.class);
                    chatDataBeanList.add(chatDataBean);
                }
            } catch (Exception e) {
            }
        }

        // Adds a synthetic tip line built from gameItem's bz text when that text is non-empty and
        // gameDataPending is still false. Setting the flag to true means later parses skip the tip
        // until other code clears it again.
        if (GameUtils.gameItem != null) {
            if (!GameUtils.gameItem.getData().getBz().equals("")) {
                if (!GameUtils.gameDataPending) {
                    Log.d("getBz = ", GameUtils.gameItem.getData().getBz());
                    GameUtils.gameDataPending = true;
                    String bz = GameUtils.gameItem.getData().getBz();
                    ChatDataBean chatDataBean = new ChatDataBean();
                    // The "-1" ids mark this entry as not coming from a real user; it is appended
                    // after the server's chat entries, so it appears last.
                    chatDataBean.setInfo_id("-1");
                    chatDataBean.setUser_id("-1");
                    chatDataBean.setMachine_id("");
                    chatDataBean.setInfo_text(bz);
                    chatDataBean.setLrsj("");
                    chatDataBean.setUser_img("");
                    chatDataBean.setUser_nickname("提示");
                    chatDataBean.setLevel_logo("");
                    chatDataBean.setPrivilege_logo("");
                    chatDataBean.setPrivilege_id("");
                    chatDataBean.setUser_is_watch("0");

                    chatDataBeanList.add(chatDataBean);
                }
            }
        }




        // is_gameUser is never null here because optString returns "" for a missing key. Only the
        // value "1" causes gameUser to be read, and in that case its value must be a JSON object
        // or new JSONObject throws.
        if (is_gameUser.equals("1")) {
            String is_my_game = dataJson.optString("is_my_game");
            String gameUser = dataJson.optString("gameUser");
            // is_my_game is assigned only in this branch and stays null otherwise.
            startGameBean.setIs_my_game(is_my_game);
            JSONObject gameUserJson = new JSONObject(gameUser);
            gubean.setUser_img(gameUserJson.optString("user_img"));
            gubean.setUser_nickname(gameUserJson.optString("user_nickname"));
            gubean.setGrade_icon(gameUserJson.optString("grade_icon"));
            // Stored, but GameUserBean.getPrivilege_logo returns member_level_logo instead of this
            // value.
            gubean.setPrivilege_logo(gameUserJson.optString("privilege_logo"));
            gubean.setUser_id(gameUserJson.optString("user_id"));
            gubean.setUser_is_watch(gameUserJson.optString("user_is_watch"));
            gubean.setMember_level_logo(gameUserJson.optString("member_level_logo"));
        }

        // Queue fields are set on every parse, whatever the value of is_gameUser.
        gubean.setIs_queue(is_queue);
        gubean.setQueue_nums(queue_nums);

        startGameBean.setUserIntegral(integral);
        startGameBean.setUserCost(cost);
        // gameUser is never null after parsing, even when is_gameUser is not "1"; in that case
        // only the queue and baoji fields may be filled.
        startGameBean.setGameUser(gubean);
        startGameBean.setInfo(info);
        startGameBean.setIs_game(is_game);
        startGameBean.setIs_gameUser(is_gameUser);
        // All three lists are always non-null after parsing, possibly empty.
        startGameBean.setRoomData(roomDataBeanList);
        startGameBean.setPositionData(positionDataBeanList);
        startGameBean.setChatData(chatDataBeanList);
        startGameBean.setUser_come_log_id(user_come_log_id);
        startGameBean.setUser_cost_log_id(user_cost_log_id);
        startGameBean.setInfo_data(info_data);
        startGameBean.setUser_nickname(user_nickname);
        startGameBean.setUser_img(user_img);
        startGameBean.setUser_is_bad(user_is_bad);
        startGameBean.setService_time(service_time);

        startGameBean.setRoomTimeNum(roomTimeNum);
        startGameBean.setRoomTimeOut(roomTimeOut);

        startGameBean.setWawaReconnectInfo(wawa);

        startGameBean.setError(error);
        startGameBean.setDragon_ball_raffle_num(dragon_ball_raffle_num);
        startGameBean.setFall_ball_count(fall_ball_count);
        startGameBean.setAddCoinCount(cionCount);
        return startGameBean;
    }


    public void setUserCost(int cost) {
        userCost = cost;
    }

    /**
     * 获取消耗的硬币数
     */
    public int getUserCost() {
        return userCost;
    }

    public void setUserIntegral(int integral) {
        userIntegral = integral;
    }

    public int getUserIntegral() {
        return this.userIntegral;
    }


    public String getIs_my_game() {
        return is_my_game;
    }

    public void setIs_my_game(String is_my_game) {
        this.is_my_game = is_my_game;
    }

    public String getUser_is_bad() {
        return user_is_bad;
    }

    public void setUser_is_bad(String user_is_bad) {
        this.user_is_bad = user_is_bad;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getIs_gameUser() {
        return is_gameUser;
    }

    public void setIs_gameUser(String is_gameUser) {
        this.is_gameUser = is_gameUser;
    }

    public String getIs_game() {
        return is_game;
    }

    public void setIs_game(String is_game) {
        this.is_game = is_game;
    }

    /**
     * When is_gameUser is "1", returns a new list without the entries whose user_id equals the
     * game user's id. For example, room users A, B and C with game user B gives [A, C]. In every
     * other case the stored list itself is returned, so changes to it change this object. Each
     * entry's user_id must be non-null on the filtering path, since equals is called on it.
     */
    public List<RoomDataBean> getRoomData() {
        List<RoomDataBean> dataBeens = new ArrayList<>();
        if ("1".equals(getIs_gameUser())) {
            for (int i = 0; i < roomData.size(); i++) {
                if (!roomData.get(i).getUser_id().equals(getGameUser().getUser_id())) {
                    dataBeens.add(roomData.get(i));
                }
            }
            return dataBeens;
        }
        return roomData;
    }

    public void setRoomData(List<RoomDataBean> roomData) {
        this.roomData = roomData;
    }

    public List<PositionDataBean> getPositionData() {
        return positionData;
    }

    public void setPositionData(List<PositionDataBean> positionData) {
        this.positionData = positionData;
    }

    /**
     * Returns a new list without the entries whose zt is "5"; entries with a null zt read as "2"
     * through getZt and are kept. positionData must be set first, as it is after
     * getStartGameReturnInfo.
     */
    public List<PositionDataBean> getPositionDataA() {
        ArrayList<PositionDataBean> positionDataBeanArrayList = new ArrayList<>();
        for (int i = 0; i < positionData.size(); i++) {
            PositionDataBean positionDataBean = positionData.get(i);
            if (!positionDataBean.getZt().equals("5"))
                positionDataBeanArrayList.add(positionDataBean);
        }
        return positionDataBeanArrayList;
    }

    public List<ChatDataBean> getChatData() {
        return chatData;
    }

    public void setChatData(List<ChatDataBean> chatData) {
        this.chatData = chatData;
    }

    public GameUserBean getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUserBean gameUser) {
        this.gameUser = gameUser;
    }

    public String getUser_come_log_id() {
        return user_come_log_id;
    }

    public void setUser_come_log_id(String user_come_log_id) {
        this.user_come_log_id = user_come_log_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo_data() {
        return info_data;
    }

    public void setInfo_data(String info_data) {
        this.info_data = info_data;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }


    public String getRoomTimeNum() {
        return roomTimeNum;
    }

    public void setRoomTimeNum(String roomTimeNum) {
        this.roomTimeNum = roomTimeNum;
    }

    public String getRoomTimeOut() {
        return roomTimeOut;
    }

    public void setRoomTimeOut(String roomTimeOut) {
        this.roomTimeOut = roomTimeOut;
    }

    public String getUser_cost_log_id() {
        return user_cost_log_id;
    }

    public void setUser_cost_log_id(String user_cost_log_id) {
        this.user_cost_log_id = user_cost_log_id;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    /**
     * Maps null to "" so callers can use the result without a null check.
     */
    public String getWawaReconnectInfo() {
        if (wawa == null) {
            return "";
        }
        return wawa;
    }

    public void setWawaReconnectInfo(String wawa) {
        this.wawa = wawa;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getDragon_ball_raffle_num() {
        return dragon_ball_raffle_num;
    }

    public void setDragon_ball_raffle_num(int dragon_ball_raffle_num) {
        this.dragon_ball_raffle_num = dragon_ball_raffle_num;
    }

    public int getFall_ball_count() {
        return fall_ball_count;
    }

    public void setFall_ball_count(int fall_ball_count) {
        this.fall_ball_count = fall_ball_count;
    }

    /**
     * Holds the "cionCount" value from the reply.
     */
    public int getAddCoinCount() {
        return addCoinCount;
    }

    public void setAddCoinCount(int addCoinCount) {
        this.addCoinCount = addCoinCount;
    }

    public int addCoinCount;

    /**
     * Filled by AppUtils.fromJson from the "baojiend" text and kept both here and in
     * GameUtils.gameUserEnd; every field is a String.
     */
    public static class GameUserBaoJiEnd {
        public String baojiendbd;

        public String baojiendinfo;

        public String baojiendsj;

        public String baojiendsrc;

        public String baojiendzongshu;

        public String getBaojiendbd() {
            return baojiendbd;
        }

        public void setBaojiendbd(String baojiendbd) {
            this.baojiendbd = baojiendbd;
        }

        public String getBaojiendinfo() {
            return baojiendinfo;
        }

        public void setBaojiendinfo(String baojiendinfo) {
            this.baojiendinfo = baojiendinfo;
        }

        /**
         * Null is returned as "" so callers can compare or display it directly.
         */
        public String getBaojiendsj() {
            if (baojiendsj == null) {
                return "";
            }
            return baojiendsj;
        }

        public void setBaojiendsj(String baojiendsj) {
            this.baojiendsj = baojiendsj;
        }

        public String getBaojiendsrc() {
            return baojiendsrc;
        }

        public void setBaojiendsrc(String baojiendsrc) {
            this.baojiendsrc = baojiendsrc;
        }

        public String getBaojiendzongshu() {
            return baojiendzongshu;
        }

        public void setBaojiendzongshu(String baojiendzongshu) {
            this.baojiendzongshu = baojiendzongshu;
        }

    }

    /**
     * Filled by AppUtils.fromJson from the "baojistart" text; none of its getters substitutes a
     * value for null.
     */
    public static class GameUserBaoJiStart {
        public String baojistartbd;

        public String baojistartinfo;

        public String baojistartsj;

        public String baojistartsrc;

        public String getBaojistartbd() {
            return baojistartbd;
        }

        public void setBaojistartbd(String baojistartbd) {
            this.baojistartbd = baojistartbd;
        }

        public String getBaojistartinfo() {
            return baojistartinfo;
        }

        public void setBaojistartinfo(String baojistartinfo) {
            this.baojistartinfo = baojistartinfo;
        }

        public String getBaojistartsj() {
            return baojistartsj;
        }

        public void setBaojistartsj(String baojistartsj) {
            this.baojistartsj = baojistartsj;
        }

        public String getBaojistartsrc() {
            return baojistartsrc;
        }

        public void setBaojistartsrc(String baojistartsrc) {
            this.baojistartsrc = baojistartsrc;
        }

    }

    /**
     * {
     * "user_img": "",
     * "user_nickname": "",
     * "grade_icon": "",
     * "user_id": ""
     * }
     */
    public static class GameUserBean {
        /**
         * Built field by field in getStartGameReturnInfo rather than by fromJson; cost and cost1
         * are not set by that parser.
         */
        public String is_queue;
        public int queue_nums;

        public int cost;
        public int cost1;
        public String user_img;
        public String user_nickname;
        public String baoji_cutdown_time;
        public String grade_icon;
        public String user_id;
        public String baoji_end_time;
        public String privilege_logo;
        public String user_is_watch;

        public String member_level_logo;

        /**
         * Holds the translation value copied from the logged-in user's position entry; it reads as
         * "" when no entry matched.
         */
        public String getBaoji_cutdown_time() {
            if (baoji_cutdown_time == null) {
                return "";
            }
            return baoji_cutdown_time;
        }

        public void setBaoji_cutdown_time(String baoji_cutdown_time) {
            this.baoji_cutdown_time = baoji_cutdown_time;
        }

        /**
         * Holds the end_time value copied from the same matching position entry; it reads as ""
         * when there was none.
         */
        public String getBaoji_end_time() {
            if (baoji_end_time == null) {
                return "";
            }
            return baoji_end_time;
        }

        public void setBaoji_end_time(String baoji_end_time) {
            this.baoji_end_time = baoji_end_time;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCost1() {
            return cost1;
        }

        public void setCost1(int cost1) {
            this.cost1 = cost1;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getGrade_icon() {
            return grade_icon;
        }

        public void setGrade_icon(String grade_icon) {
            this.grade_icon = grade_icon;
        }

        /**
         * Returns "" for user_id "-1" and member_level_logo otherwise; the stored privilege_logo
         * field is never returned. user_id must be non-null, which after parsing holds only when
         * is_gameUser was "1".
         */
        public String getPrivilege_logo() {
            if (user_id.equals("-1")) {
                return "";
            }

            return getMember_level_logo();
        }

        public void setPrivilege_logo(String privilege_logo) {
            this.privilege_logo = privilege_logo;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_is_watch() {
            return user_is_watch;
        }

        public void setUser_is_watch(String user_is_watch) {
            this.user_is_watch = user_is_watch;
        }

        public String getMember_level_logo() {
            return member_level_logo;
        }

        public void setMember_level_logo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public String getIs_queue() {
            return is_queue;
        }

        public void setIs_queue(String is_queue) {
            this.is_queue = is_queue;
        }

        public int getQueue_nums() {
            return queue_nums;
        }

        public void setQueue_nums(int queue_nums) {
            this.queue_nums = queue_nums;
        }

        /**
         * Starts false and is not changed by the parser; only the setter flips it.
         */
        public boolean is_show_out_baoji_tip = false;

        public boolean getIs_show_out_baoji_tip() {
            return is_show_out_baoji_tip;
        }

        public void setIs_show_out_baoji_tip(boolean is_show_out_baoji_tip) {
            this.is_show_out_baoji_tip = is_show_out_baoji_tip;
        }
    }


    /**
     * user_id :
     * user_img :
     * user_nickname :
     * info_text :
     * level_logo :
     * privilege_id :
     * privilege_logo :
     */

    public static class ChatDataBean {
        /**
         * Parses str, takes the value under key as a string and maps it with Gson. It returns null
         * when str is not JSON or the key is missing, because those raise JSONException and are
         * caught. A Gson mapping error is unchecked and is not caught here.
         */
        public static ChatDataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), ChatDataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public String user_id;
        public String user_img;
        public String user_nickname;
        public String info_text;
        public String info_id;
        public String machine_id;
        public String lrsj;
        /**
         * Has a getter but no setter, so it only gets a value through deserialization.
         */
        public int member_level_id;
        public String level_logo;
        public String privilege_id;
        public String privilege_logo;
        public String user_is_watch;

        public String getUser_is_watch() {
            return user_is_watch;
        }

        public void setUser_is_watch(String user_is_watch) {
            this.user_is_watch = user_is_watch;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getInfo_text() {
            return info_text;
        }

        public void setInfo_text(String info_text) {
            this.info_text = info_text;
        }

        public String getInfo_id() {
            return info_id;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getLrsj() {
            return lrsj;
        }

        public void setLrsj(String lrsj) {
            this.lrsj = lrsj;
        }

        public int getMemberLevelId() {
            return member_level_id;
        }

        public String getLevel_logo() {
            return level_logo;
        }

        public void setLevel_logo(String level_logo) {
            this.level_logo = level_logo;
        }

        public String getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(String privilege_id) {
            this.privilege_id = privilege_id;
        }

        public String getPrivilege_logo() {
            return privilege_logo;
        }

        public void setPrivilege_logo(String privilege_logo) {
            this.privilege_logo = privilege_logo;
        }
    }

    /**
     * Entries come from the "machine_group_data" array; the parser adds the isInBaoJi flag and
     * copies times into GameUserBean for the current user's entry.
     */
    public static class PositionDataBean {
        public static PositionDataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), PositionDataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Read through getZt, which gives "2" for null; getPositionDataA drops entries whose value
         * is "5".
         */
        public String zt;
        /**
         * 机器编号
         */
        public String machine_number;
        /**
         * 玩家头像
         */
        public String user_img;
        /**
         * 玩家ID，没有为-1
         */
        public String user_id;
        /**
         * 机器名称
         */
        public String machine_alias;
        /**
         * 机器id
         */
        public String machine_id;
        /**
         * 玩家登陆等级图标， 没有为空
         */
        public String grade_icon;
        /**
         * 玩家充值等级图标，没有为空
         */
        public String privilege_logo;
        public String user_is_watch;

        /**
         * Read through getBaoJi_end_time, which maps null to "".
         */
        public String end_time;

        /**
         * Feeds getBaoji_cutdown_time; a non-empty value makes the parser mark this entry as in
         * baoji.
         */
        public String translation;

        public String member_level_logo;

        public String getMember_level_logo() {
            return member_level_logo;
        }

        public void setMember_level_logo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }

        public String getBaoji_cutdown_time() {
            if (translation == null) {
                return "";
            }
            return translation;
        }

        public String getBaoJi_end_time() {
            if (end_time == null) {
                return "";
            }
            return end_time;
        }

        public void setBaoJi_end_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUser_is_watch() {
            return user_is_watch;
        }

        public void setUser_is_watch(String user_is_watch) {
            this.user_is_watch = user_is_watch;
        }


        /**
         * Set to true by the parser when translation is non-empty; the parser never sets it back
         * to false.
         */
        public boolean isInBaoJi = false;


        public boolean getIs_in_baoji() {
            return isInBaoJi;
        }

        public void setIs_in_baoji(boolean isInBaoJi) {
            this.isInBaoJi = isInBaoJi;
        }


        public String getZt() {
            if (zt == null) {
                return "2";
            }
            return zt;
        }


        public String getMachine_number() {
            return machine_number;
        }

        public void setMachine_number(String machine_number) {
            this.machine_number = machine_number;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        public String getMachine_alias() {
            return machine_alias;
        }

        public void setMachine_alias(String machine_alias) {
            this.machine_alias = machine_alias;
        }

        public String getMachine_id() {
            return machine_id;
        }

        public void setMachine_id(String machine_id) {
            this.machine_id = machine_id;
        }

        public String getGrade_icon() {
            return grade_icon;
        }

        public void setGrade_icon(String grade_icon) {
            this.grade_icon = grade_icon;
        }

        /**
         * Same rule as the other beans: "" for user_id "-1", otherwise member_level_logo, and
         * user_id must be non-null.
         */
        public String getPrivilege_logo() {
            if (user_id.equals("-1")) {
                return "";
            }
            return getMember_level_logo();
        }

        public void setPrivilege_logo(String privilege_logo) {
            this.privilege_logo = privilege_logo;
        }
    }

    /**
     * user_img :
     * user_nickname :
     * grade_icon :
     * privilege_logo :
     * user_id :
     */

    public static class RoomDataBean {
        /**
         * Same lookup as the other objectFromData methods: null on JSONException, Gson errors
         * propagate.
         */
        public static RoomDataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), RoomDataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public String user_img;
        public String user_nickname;
        public String grade_icon;
        public String member_level_logo;
        public String user_id;
        public String privilege_logo;
        public String user_is_watch;
        public String privilege_id;

        public String getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(String privilege_id) {
            this.privilege_id = privilege_id;
        }


        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getGrade_icon() {
            return grade_icon;
        }

        public void setGrade_icon(String grade_icon) {
            this.grade_icon = grade_icon;
        }

        /**
         * Returns "" for user_id "-1" and member_level_logo otherwise, ignoring the stored
         * privilege_logo; user_id must be non-null.
         */
        public String getPrivilege_logo() {
            if (user_id.equals("-1")) {
                return "";
            }
            return getMember_level_logo();
        }

        public void setPrivilege_logo(String privilege_logo) {
            this.privilege_logo = privilege_logo;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_is_watch() {
            return user_is_watch;
        }

        public void setUser_is_watch(String user_is_watch) {
            this.user_is_watch = user_is_watch;
        }

        public String getMember_level_logo() {
            return member_level_logo;
        }

        public void setMember_level_logo(String member_level_logo) {
            this.member_level_logo = member_level_logo;
        }
    }

}
