/*
 * Holds a list of announcements, two records that each pair an int status with an unlock_info
 * string, a rule text, a skip URL, a list of strings and an int count. Getters mostly return
 * fields as stored and rename the snake_case fields to camelCase; for example, getHundredsDigit
 * returns hundreds_digit. The nested types hold fields and getters and nothing else.
 */
package com.example.bean;

import java.util.List;

public class HaoYunJiaBeiBean {
    public List<AnnouncesBean> announces;
    public HundredsDigitBean hundreds_digit;
    public String rule_text;
    public String skip_url;

    public SpecialDigitBean special_digit;

    public List<String> special_digit_list;

    public void setAnnounces(List<AnnouncesBean> announces) {
        this.announces = announces;
    }

    public int times;

    public List<AnnouncesBean> getAnnounces() {
        return announces;
    }

    public HundredsDigitBean getHundredsDigit() {
        return hundreds_digit;
    }

    public String getRuleText() {
        return rule_text;
    }

    /**
     * Turns a null skip_url into "", so callers can use the result without a null check; the
     * setter still stores null as given.
     */
    public String getSkipUrl() {
        return skip_url == null ? "" : skip_url;
    }

    public SpecialDigitBean getSpecialDigit() {
        return special_digit;
    }

    public List<String> getSpecialDigitList() {
        return special_digit_list;
    }

    public int getTimes() {
        return times;
    }

    public void setHundredsDigit(HundredsDigitBean hundreds_digit) {
        this.hundreds_digit = hundreds_digit;
    }

    public void setRuleText(String rule_text) {
        this.rule_text = rule_text;
    }

    public void setSkipUrl(String skip_url) {
        this.skip_url = skip_url;
    }

    public void setSpecialDigit(SpecialDigitBean special_digit) {
        this.special_digit = special_digit;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Has the same shape as HundredsDigitBean, an int status plus an unlock_info string, but the
     * two are separate types, so one cannot be passed where the other is expected.
     */
    public static class SpecialDigitBean {

        public String unlock_info;
        public int status;


        public int getStatus() {
            return status;
        }

        public String getUnlockInfo() {
            return unlock_info;
        }

    }

    public static class HundredsDigitBean {

        public String unlock_info;
        public int status;


        public int getStatus() {
            return status;
        }

        public String getUnlockInfo() {
            return unlock_info;
        }

    }

    public static class AnnouncesBean {
        public String special;

        public String user_nickname;
        public String user_img;
        public int get_coin;

        public int getGetCoin() {
            return get_coin;
        }

        /**
         * Returns "" for a null special, while the other getters pass null through unchanged.
         */
        public String getSpecial() {
            return special == null ? "" : special;
        }

        public String getUserImg() {
            return user_img;
        }

        public String getUserNickname() {
            return user_nickname;
        }

    }
}
