/*
 * Wraps one mail record under mapMail, with all eleven mail fields kept as strings and a getter
 * and setter for each. The accessors pass values through unchanged. Flags such as is_button and
 * receive_state, and amounts such as mail_accessory_gold, mail_integral and mail_cost, therefore
 * reach the caller as text to be compared or parsed there. getMapMail returns null until a record
 * is set.
 */
package com.example.bean;

public class EmailDetailBean {
    public EmailDetailData mapMail;

    public EmailDetailData getMapMail() {
        return mapMail;
    }

    public void setMapMail(EmailDetailData mapMail) {
        this.mapMail = mapMail;
    }

    /**
     * A static nested class, so it can be created without an EmailDetailBean instance.
     */
    public static class EmailDetailData{
        public String mail_send_time;
        public String mail_id;
        public String is_button;
        /**
         * Read and written only through getIs_get and setIs_get, not through accessors named after
         * this field.
         */
        public String receive_state;
        public String mail_accessory_gold;
        public String mail_content;
        public String lrzh;
        public String mail_integral;
        public String bz;
        public String zt;
        public String mail_cost;


        public String getBz() {
            return bz;
        }

        public String getIs_button() {
            return is_button;
        }

        /**
         * Returns receive_state. setIs_get writes the same field, so this pair are its accessors.
         */
        public String getIs_get() {
            return receive_state;
        }

        public String getLrzh() {
            return lrzh;
        }

        public String getMail_accessory_gold() {
            return mail_accessory_gold;
        }

        public String getMail_content() {
            return mail_content;
        }

        public String getMail_cost() {
            return mail_cost;
        }

        public String getMail_id() {
            return mail_id;
        }

        public String getMail_integral() {
            return mail_integral;
        }

        public String getMail_send_time() {
            return mail_send_time;
        }

        public String getZt() {
            return zt;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public void setIs_button(String is_button) {
            this.is_button = is_button;
        }

        public void setIs_get(String is_get) {
            this.receive_state = is_get;
        }

        public void setLrzh(String lrzh) {
            this.lrzh = lrzh;
        }

        public void setMail_accessory_gold(String mail_accessory_gold) {
            this.mail_accessory_gold = mail_accessory_gold;
        }

        public void setMail_content(String mail_content) {
            this.mail_content = mail_content;
        }

        public void setMail_cost(String mail_cost) {
            this.mail_cost = mail_cost;
        }

        public void setMail_id(String mail_id) {
            this.mail_id = mail_id;
        }

        public void setMail_integral(String mail_integral) {
            this.mail_integral = mail_integral;
        }

        public void setMail_send_time(String mail_send_time) {
            this.mail_send_time = mail_send_time;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
