/*
 * Holds a list of nested entries, each wrapping one number kept as a string; the outer list has
 * only a getter.
 */
package com.example.bean;

import java.util.List;

public class HaoYunJiaBeiAdapterSpeciaBean {
    public List<HaoYunJiaBeiNumsEffectBean> haoYunJiaBeiEffectNums;


    public List<HaoYunJiaBeiNumsEffectBean> getHaoYunJiaBeiEffectNums() {
        return haoYunJiaBeiEffectNums;
    }

    public static class HaoYunJiaBeiNumsEffectBean {
        public String num;

        /**
         * Returns the num field despite the StrNum name.
         */
        public String getStrNum() {
            return num;
        }

        public void setStrNum(String num) {
            this.num = num;
        }
    }
}
