/*
 * Carries one draw's result: a flag, the coins won, an extra text line and one id for each of
 * three wheel levels. It has getters only, so its public fields are the sole way to set these
 * values.
 */
package com.example.bean;

public class JpWheelRollBean {
    public String extra_info;
    public int first_level_id;
    public int flag;
    public int get_coin;
    public int second_level_id;
    public int third_level_id;

    /**
     * 摇奖副文字
     */
    public String getExtraInfo() {
        return extra_info;
    }

    /**
     * 第一轮摇奖ID
     */
    public int getFirstLevelId() {
        return first_level_id;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * 获得金币数
     */
    public int getGetCoin() {
        return get_coin;
    }

    /**
     * 第二轮摇奖ID
     */
    public int getSecondLevelId() {
        return second_level_id;
    }

    /**
     * 第三轮摇奖ID
     */
    public int getThirdLevelId() {
        return third_level_id;
    }
}
