/*
 * Holds an int flag named bool together with a machine id and a cost log id. getIsBool and
 * setIsBool read and write that int, not a boolean.
 */
package com.example.bean;

public class CheckUserBean {
    public int bool;

    public String machine_id;
    public String user_cost_log_id;

    public int getIsBool() {
        return bool;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public String getUser_cost_log_id() {
        return user_cost_log_id;
    }

    public void setIsBool(int bool) {
        this.bool = bool;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public void setUser_cost_log_id(String user_cost_log_id) {
        this.user_cost_log_id = user_cost_log_id;
    }
}
