/*
 * Holds three strings, init_id, init_key and init_name, with no logic.
 */
package com.example.bean;

public class IdCardBean {


    public String init_id;
    public String init_key;
    public String init_name;

    /**
     * Accessor names keep the field's underscore; for example, getInit_id returns init_id.
     */
    public String getInit_id() {
        return init_id;
    }

    public void setInit_id(String init_id) {
        this.init_id = init_id;
    }

    public String getInit_key() {
        return init_key;
    }

    public void setInit_key(String init_key) {
        this.init_key = init_key;
    }

    public String getInit_name() {
        return init_name;
    }

    public void setInit_name(String init_name) {
        this.init_name = init_name;
    }
}
