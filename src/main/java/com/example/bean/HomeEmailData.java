/*
 * Holds a mail list and derives two views from it: the mails to show as popups, and whether any
 * mail has zt equal to 2. Both derived methods scan mailList in order and expect it to have been
 * set, since they call size on it. Each HomeEmailList entry keeps string fields plus an int zt.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeEmailData {


    public List<HomeEmailList> mailList;

    public List<HomeEmailList> getMailList() {
        return mailList;
    }

    /**
     * Builds a new list on each call, keeping, in their original order, only mails whose zt is 2
     * and whose login_tip is exactly "1". For example, zt 2 with tip "1" is kept, but zt 2 with
     * tip null or "01" is not. The null check comes first so that equals is never called on null.
     */
    public List<HomeEmailList> getPopupMails(){
        List<HomeEmailList> popupMails = new ArrayList<>();
        for (int i=0;i<mailList.size();i++){
            if (mailList.get(i).getLogin_tip()!=null){
                if (mailList.get(i).getZt() == 2&&mailList.get(i).getLogin_tip().equals("1")){
                    popupMails.add(mailList.get(i));
                }

            }

        }

        return popupMails;
    }

    public void setMailList(List<HomeEmailList> mailList) {
        this.mailList = mailList;
    }

    /**
     * Stops at the first mail with zt 2 and returns true; an empty list gives false.
     */
    public boolean isShowTips() {

        for (int i = 0; i < mailList.size(); i++) {
            if (mailList.get(i).getZt() == 2) {
                return true;
            }
        }

        return false;
    }

    public static class HomeEmailList {

        public String mail_accessory_gold;
        public String mail_content;
        public String mail_id;
        public String mail_send_time;
        public int zt;
        public String login_tip;

        public String getLogin_tip() {
            return login_tip;
        }

        public void setLogin_tip(String login_tip) {
            this.login_tip = login_tip;
        }

        public String getMail_accessory_gold() {
            return mail_accessory_gold;
        }

        public void setMail_accessory_gold(String mail_accessory_gold) {
            this.mail_accessory_gold = mail_accessory_gold;
        }

        public String getMail_content() {
            return mail_content;
        }

        public void setMail_content(String mail_content) {
            this.mail_content = mail_content;
        }

        public String getMail_id() {
            return mail_id;
        }

        public void setMail_id(String mail_id) {
            this.mail_id = mail_id;
        }

        public String getMail_send_time() {
            return mail_send_time;
        }

        public void setMail_send_time(String mail_send_time) {
            this.mail_send_time = mail_send_time;
        }

        public int getZt() {
            return zt;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }
    }
}
