/*
 * Holds a user's info and the raw menu icon list. getMyIndexIcon builds the menu from that list:
 * it drops entries whose icon id is 4 or 10 and appends one extra entry with id 101 and a fixed
 * name. setMyIndexIcon replaces the raw list that getMyIndexIcon reads.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class PersonalBean {

    public UserInfo userMap;
    public List<PersonalIndex> iconList;
    //菜单列表
    public List<PersonalIndex> getMyIndexIcon() {
        // Returns a new list on each call. When iconList is null the result is empty and no extra
        // entry is added. For example, ids 1, 4, 7, 10 give 1, 7, 101.
        List<PersonalIndex> tempList = new ArrayList<>();
        if (null != iconList) {
            for (int i = 0; i < iconList.size(); i++) {
                // Calls equals on the icon id, so an entry with a null icon_id throws
                // NullPointerException here.
                if (!iconList.get(i).getIcon_id().equals("4") && !iconList.get(i).getIcon_id().equals("10")) {
                    tempList.add(iconList.get(i));
                }
            }
            // The appended entry has only its id and name set, with its other fields left null,
            // and it goes after the filtered items, so it is last.
            PersonalIndex personalIndex = new PersonalIndex();
            personalIndex.setIcon_id("101");
            personalIndex.setIcon_name("问题反馈");
            tempList.add(personalIndex);
        }
        return tempList;
    }

    public UserInfo getUserMap() {
        return userMap;
    }

    public void setUserMap(UserInfo userMap) {
        this.userMap = userMap;
    }

    public void setMyIndexIcon(List<PersonalIndex> iconList) {
        this.iconList = iconList;
    }

    /**
     * One menu entry; every field, including the sort order and the show and authentication flags,
     * is kept as a string.
     */
    public static class PersonalIndex {

        public String icon_id;
        public String icon_img;
        public String icon_link;
        public String icon_name;
        public String icon_sort;
        public String is_authentication;
        public String is_outer_chain;
        public String is_show;

        public String getIcon_id() {
            return icon_id;
        }

        public void setIcon_id(String icon_id) {
            this.icon_id = icon_id;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public String getIcon_link() {
            return icon_link;
        }

        public void setIcon_link(String icon_link) {
            this.icon_link = icon_link;
        }

        public String getIcon_name() {
            return icon_name;
        }

        public void setIcon_name(String icon_name) {
            this.icon_name = icon_name;
        }

        public String getIcon_sort() {
            return icon_sort;
        }

        public void setIcon_sort(String icon_sort) {
            this.icon_sort = icon_sort;
        }

        public String getIs_authentication() {
            return is_authentication;
        }

        public void setIs_authentication(String is_authentication) {
            this.is_authentication = is_authentication;
        }

        public String getIs_outer_chain() {
            return is_outer_chain;
        }

        public void setIs_outer_chain(String is_outer_chain) {
            this.is_outer_chain = is_outer_chain;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
