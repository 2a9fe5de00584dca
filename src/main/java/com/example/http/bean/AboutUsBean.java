/*
 * Wraps a list of entries in AboutUs, each with an id, key, name and type id held as strings.
 */
package com.example.http.bean;

import java.util.List;

public class AboutUsBean {

    /**
     * May be null; getAboutUs returns the stored reference unchanged.
     */
    public List<AboutUsData> AboutUs;

    public List<AboutUsData> getAboutUs() {
        return AboutUs;
    }

    public void setAboutUs(List<AboutUsData> aboutUs) {
        AboutUs = aboutUs;
    }

    /**
     * One entry. All four fields are strings with plain accessors, so no id is parsed here.
     */
    public static class AboutUsData {


        public String init_id;
        public String init_key;
        public String init_name;
        public String init_type_id;

        public String getInit_id() {
            return init_id;
        }

        public String getInit_key() {
            return init_key;
        }

        public String getInit_name() {
            return init_name;
        }

        public String getInit_type_id() {
            return init_type_id;
        }

        public void setInit_id(String init_id) {
            this.init_id = init_id;
        }

        public void setInit_key(String init_key) {
            this.init_key = init_key;
        }

        public void setInit_name(String init_name) {
            this.init_name = init_name;
        }

        public void setInit_type_id(String init_type_id) {
            this.init_type_id = init_type_id;
        }
    }

}
