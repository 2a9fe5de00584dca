/*
 * Holds a user's token with its refresh and expiry times, together with identity, money, setting,
 * and member and experience level fields. Every field is public, so values can be written directly
 * or through the accessors, and no method here validates or converts a value. Most accessors
 * mirror their field names, but getQsn_lock, getIsNewUser, getIsPhoneValid, getPhoneValidRewards,
 * getExpireTime and getRefreshTime do not. Three getters return a default instead of null:
 * getUser_is_hide, getUser_is_hide_vip and getMember_level_logo.
 */
package com.example.bean;

public class UserInfo {

    public String token;
    /**
     * Both times are stored as given; nothing in this class compares them with the current time or
     * derives one from the other.
     */
    public long refresh_time;
    public long expire_time;
    public String is_admin;
    /**
     * These two ints are reached through getIsPhoneValid/setIsPhoneValid and
     * getPhoneValidRewards/setPhoneValidRewards, not through snake_case accessors.
     */
    public int is_phone_valid;
    public int phone_valid_rewards;
    public String user_id;
    public String user_phone;
    public String user_nickname;
    public String user_img;
    public String user_sex;
    public String user_autograph;
    public String user_money;
    public String user_cost;
    public String user_cost_get;
    public String user_cost_lose;
    public String user_code;
    public String user_up_id;
    public String user_is_watch;
    public String user_paw;
    /**
     * Starts as "0", so getIs_real_name returns "0" until another value is written; writing null
     * afterwards makes it return null.
     */
    public String is_real_name = "0";
    public String user_game_music;
    public String user_game_sound;
    /**
     * Both hide flags read as "1" through their getters while the field is null, so a missing
     * value looks the same as "1".
     */
    public String user_is_hide;
    public String user_is_hide_vip;
    public String user_system_inform;
    public String user_activity_message;
    public String is_new;
    public String user_recommend;
    public String user_shake;
    public String member_level_id;
    public String privilege_id;
    public String experience_level_id;
    public String user_integral;
    public String user_days;
    /**
     * Accessed through getQsn_lock and setQsn_lock, so no accessor carries the qsn_open name.
     */
    public String qsn_open;
    /**
     * The field is spelled is_newr_user and is reached through getIsNewUser/setIsNewUser; it is
     * separate from the String is_new, which has its own accessors.
     */
    public int is_newr_user;
    public String is_comment;
    public String is_like;

    /**
     * The level values here and below are Strings, and this class does no numeric parsing, so
     * callers that compare or add them must convert first.
     */
    public String level_total;
    public String level_cost;
    public String level_max;
    public String level_difference;

    public String member_level_name;
    public String member_level_logo;//用户等级图片
    public String member_cumulative_value;
    public String member_level_num;

    public String experience_level_name;
    public String experience_level_logo;
    public String experience_cumulative_value;

    public String is_expiration;

    public String getIs_admin() {
        return is_admin;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_autograph() {
        return user_autograph;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getUser_cost() {
        return user_cost;
    }

    public String getUser_cost_get() {
        return user_cost_get;
    }

    public String getUser_cost_lose() {
        return user_cost_lose;
    }

    /**
     * Reads qsn_open despite the accessor name.
     */
    public String getQsn_lock() {
        return qsn_open;
    }

    /**
     * Writes qsn_open; the parameter name does not match the field.
     */
    public void setQsn_lock(String qsn_Lock) {
        this.qsn_open = qsn_Lock;
    }

    /**
     * Returns the int is_newr_user, which is distinct from getIs_new and its String is_new.
     */
    public int getIsNewUser() {
        return is_newr_user;
    }

    /**
     * 安全超时时间
     */
    public long getExpireTime() {
        return expire_time;
    }

    /**
     * Writes expire_time; getExpireTime returns the same field unchanged.
     */
    public void setExpireTime(long expireTime) {
        this.expire_time = expireTime;
    }

    /**
     * 安全刷新时间
     */
    public long getRefreshTime() {
        return refresh_time;
    }

    /**
     * Writes refresh_time, which getRefreshTime returns unchanged.
     */
    public void setRefreshTime(long refreshTime) {
        this.refresh_time = refreshTime;
    }

    /**
     * 验证令牌
     */
    public String getToken() {
        return token;
    }

    /**
     * 验证令牌
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setIsNewUser(int is_newr_user) {
        this.is_newr_user = is_newr_user;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setUser_autograph(String user_autograph) {
        this.user_autograph = user_autograph;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public void setUser_cost(String user_cost) {
        this.user_cost = user_cost;
    }

    public void setUser_cost_get(String user_cost_get) {
        this.user_cost_get = user_cost_get;
    }

    public void setUser_cost_lose(String user_cost_lose) {
        this.user_cost_lose = user_cost_lose;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getUser_recommend() {
        return user_recommend;
    }

    public void setUser_recommend(String user_recommend) {
        this.user_recommend = user_recommend;
    }

    public String getUser_shake() {
        return user_shake;
    }

    public void setUser_shake(String user_shake) {
        this.user_shake = user_shake;
    }

    public String getUser_game_music() {
        return user_game_music;
    }

    public void setUser_game_music(String user_game_music) {
        this.user_game_music = user_game_music;
    }

    public String getUser_game_sound() {
        return user_game_sound;
    }

    public void setUser_game_sound(String user_game_sound) {
        this.user_game_sound = user_game_sound;
    }

    /**
     * A null field reads as "1"; any set value, including an empty string, is returned unchanged.
     */
    public String getUser_is_hide() {
        return user_is_hide == null ? "1" : user_is_hide;
    }

    public void setUser_is_hide(String user_is_hide) {
        this.user_is_hide = user_is_hide;
    }

    /**
     * Uses the same default as getUser_is_hide: null reads as "1".
     */
    public String getUser_is_hide_vip() {
        return user_is_hide_vip == null ? "1" : user_is_hide_vip;
    }

    public void setUser_is_hide_vip(String user_is_hide_vip) {
        this.user_is_hide_vip = user_is_hide_vip;
    }

    public String getUser_system_inform() {
        return user_system_inform;
    }

    public void setUser_system_inform(String user_system_inform) {
        this.user_system_inform = user_system_inform;
    }

    public String getUser_activity_message() {
        return user_activity_message;
    }

    public void setUser_activity_message(String user_activity_message) {
        this.user_activity_message = user_activity_message;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getMember_cumulative_value() {
        return member_cumulative_value;
    }

    public void setMember_cumulative_value(String member_cumulative_value) {
        this.member_cumulative_value = member_cumulative_value;
    }

    public String getMember_level_num() {
        return member_level_num;
    }

    public void setMember_level_num(String member_level_num) {
        this.member_level_num = member_level_num;
    }

    public String getExperience_level_name() {
        return experience_level_name;
    }

    public void setExperience_level_name(String experience_level_name) {
        this.experience_level_name = experience_level_name;
    }

    public String getExperience_level_logo() {
        return experience_level_logo;
    }

    public void setExperience_level_logo(String experience_level_logo) {
        this.experience_level_logo = experience_level_logo;
    }

    public String getExperience_cumulative_value() {
        return experience_cumulative_value;
    }

    public void setExperience_cumulative_value(String experience_cumulative_value) {
        this.experience_cumulative_value = experience_cumulative_value;
    }

    public String getLevel_total() {
        return level_total;
    }

    public void setLevel_total(String level_total) {
        this.level_total = level_total;
    }

    public String getLevel_cost() {
        return level_cost;
    }

    public void setLevel_cost(String level_cost) {
        this.level_cost = level_cost;
    }

    public String getLevel_max() {
        return level_max;
    }

    public void setLevel_max(String level_max) {
        this.level_max = level_max;
    }

    public String getLevel_difference() {
        return level_difference;
    }

    public void setLevel_difference(String level_difference) {
        this.level_difference = level_difference;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    /**
     * user_up_id has no setter, so it changes only by writing the public field.
     */
    public String getUser_up_id() {
        return user_up_id;
    }

    public String getUser_is_watch() {
        return user_is_watch;
    }

    public void setUser_is_watch(String user_is_watch) {
        this.user_is_watch = user_is_watch;
    }

    public String getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(String member_level_id) {
        this.member_level_id = member_level_id;
    }

    public String getMember_level_name() {
        return member_level_name;
    }

    public void setMember_level_name(String member_level_name) {
        this.member_level_name = member_level_name;
    }

    /**
     * A null field reads as an empty string, so callers can use the result without a null check; a
     * set value is returned as is.
     */
    public String getMember_level_logo() {
        return member_level_logo == null ? "" : member_level_logo;
    }

    public void setMember_level_logo(String member_level_logo) {
        this.member_level_logo = member_level_logo;
    }

    public String getPrivilege_id() {
        return privilege_id;
    }

    public void setPrivilege_id(String privilege_id) {
        this.privilege_id = privilege_id;
    }

    public String getExperience_level_id() {
        return experience_level_id;
    }

    public void setExperience_level_id(String experience_level_id) {
        this.experience_level_id = experience_level_id;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(String user_integral) {
        this.user_integral = user_integral;
    }

    /**
     * Returns the int is_phone_valid; the camel-case name does not match the field.
     */
    public int getIsPhoneValid() {
        return is_phone_valid;
    }

    public void setIsPhoneValid(int is_phone_valid) {
        this.is_phone_valid = is_phone_valid;
    }

    public int getPhoneValidRewards() {
        return phone_valid_rewards;
    }

    public void setPhoneValidRewards(int phone_valid_rewards) {
        this.phone_valid_rewards = phone_valid_rewards;
    }

    /**
     * Returns a String, while SignInBean.getUser_days returns an int for the same name.
     */
    public String getUser_days() {
        return user_days;
    }

    public void setUser_days(String user_days) {
        this.user_days = user_days;
    }

    public String getUser_paw() {
        return user_paw;
    }

    public void setUser_paw(String user_paw) {
        this.user_paw = user_paw;
    }

    /**
     * Returns "0" until a value is set, because of the field's initial value.
     */
    public String getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(String is_real_name) {
        this.is_real_name = is_real_name;
    }

    public String getIs_expiration() {
        return is_expiration;
    }

    public void setIs_expiration(String is_expiration) {
        this.is_expiration = is_expiration;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
