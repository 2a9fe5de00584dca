/*
 * Holds a list of experience levels together with userMap, and offers two lookups over the list.
 * One lookup returns every level after the first, and the other finds a level's logo by its id.
 * Both read experienceLevelList directly and need it to be set first. Level fields mix types: some
 * are Strings and some are ints, so callers read each one in its own type.
 */
package com.example.bean;

import java.util.List;

public class ExperienceLevelBean {
    public List<ExperienceLevelData> experienceLevelList;
    public UserInfo userMap;

    /**
     * A non-static inner class, so each instance belongs to an ExperienceLevelBean and must be
     * created through one, as in bean.new ExperienceLevelData().
     */
    public class ExperienceLevelData{
        public String experience_level_id;
        public String experience_level_name;
        public String experience_level_num;
        public int experience_level_experience;
        public String lrzh;
        public int zt;
        public int voucher_id;
        public int experience_reward_num;
        public String experience_level_logo;
        public int experience_reward_type;
        public int is_card;
        /**
         * is_reward is a String while is_card is an int, so the two flags are compared differently
         * by callers.
         */
        public String is_reward;
        public String bz;
        public String voucher_name;

        public String getBz() {
            return bz;
        }

        public int getExperience_level_experience() {
            return experience_level_experience;
        }

        public String getExperience_level_id() {
            return experience_level_id;
        }

        public String getExperience_level_logo() {
            return experience_level_logo;
        }

        public String getExperience_level_name() {
            return experience_level_name;
        }

        public String getExperience_level_num() {
            return experience_level_num;
        }

        public int getExperience_reward_num() {
            return experience_reward_num;
        }

        public int getExperience_reward_type() {
            return experience_reward_type;
        }

        public int getIs_card() {
            return is_card;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getLrzh() {
            return lrzh;
        }

        public int getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_name() {
            return voucher_name;
        }

        public int getZt() {
            return zt;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public void setExperience_level_experience(int experience_level_experience) {
            this.experience_level_experience = experience_level_experience;
        }

        public void setExperience_level_id(String experience_level_id) {
            this.experience_level_id = experience_level_id;
        }

        public void setExperience_level_logo(String experience_level_logo) {
            this.experience_level_logo = experience_level_logo;
        }

        public void setExperience_level_name(String experience_level_name) {
            this.experience_level_name = experience_level_name;
        }

        public void setExperience_level_num(String experience_level_num) {
            this.experience_level_num = experience_level_num;
        }

        public void setExperience_reward_num(int experience_reward_num) {
            this.experience_reward_num = experience_reward_num;
        }

        public void setExperience_reward_type(int experience_reward_type) {
            this.experience_reward_type = experience_reward_type;
        }

        public void setIs_card(int is_card) {
            this.is_card = is_card;
        }

        public void setIs_reward(String is_reward) {
            this.is_reward = is_reward;
        }

        public void setLrzh(String lrzh) {
            this.lrzh = lrzh;
        }

        public void setVoucher_id(int voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_name(String voucher_name) {
            this.voucher_name = voucher_name;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }
    }

    /**
     * Drops the first level. A list of five returns its last four, while a list of zero or one is
     * returned itself. The subList result is a view backed by experienceLevelList, so a change to
     * either shows in the other. A null list throws NullPointerException.
     */
    public List<ExperienceLevelData> getExExperienceLevelList(){
        if(experienceLevelList.size() <= 1)
            return experienceLevelList;
        return experienceLevelList.subList(1, experienceLevelList.size());
    }

    public List<ExperienceLevelData> getExperienceLevelList() {
        return experienceLevelList;
    }

    /**
     * Scans in order and returns the logo of the first level whose id equals exper_id, so with
     * duplicate ids the earlier level wins; no match returns "". A null exper_id matches nothing.
     * A level with a null id, or a null list, throws NullPointerException when reached.
     */
    public String getExperience_level_logoById(String exper_id){
        for (int i = 0; i < experienceLevelList.size(); i++) {
            if(experienceLevelList.get(i).getExperience_level_id().equals(exper_id))
                return experienceLevelList.get(i).getExperience_level_logo();
        }
        return "";
    }

    public UserInfo getUserMap() {
        return userMap;
    }

    public void setExperienceLevelList(List<ExperienceLevelData> experienceLevelList) {
        this.experienceLevelList = experienceLevelList;
    }

    public void setUserMap(UserInfo userMap) {
        this.userMap = userMap;
    }
}
