/*
 * Holds an int enable value, a rule text, a description and a list of
 * GameMachineBean.GameMachineData entries.
 */
package com.example.bean;

import java.util.List;

public class HappyTimeBean {
    public int enable;
    public String rule_text;
    public String desc;

    public List<GameMachineBean.GameMachineData> getMachineList() {
        return machineList;
    }

    public List<GameMachineBean.GameMachineData> machineList;

    public String getRule_text() {
        return rule_text;
    }

    /**
     * Exposes desc under the name info and returns "" when it is null.
     */
    public String getInfo() {
        return desc == null ? "" : desc;
    }

    public void setInfo(String info) {
        desc = info;
    }

    /**
     * Returns the raw int rather than a boolean, so callers compare it themselves.
     */
    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
