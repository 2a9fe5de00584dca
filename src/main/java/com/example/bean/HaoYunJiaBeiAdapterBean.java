/*
 * A list of single-number wrappers for the multiplier reels; the list is null until something
 * assigns it.
 */
package com.example.bean;

import java.util.List;

/**
 * Digits shown by the good-luck multiplier reels.
 */
public class HaoYunJiaBeiAdapterBean {
    public List<HaoYunJiaBeiNumsBean> haoYunJiaBeiNums;

    public List<HaoYunJiaBeiNumsBean> getHaoYunJiaBeiNums() {
        return haoYunJiaBeiNums;
    }

    public static class HaoYunJiaBeiNumsBean {
        public int num;

        public int getNum() {
            return num;
        }

        /**
         * num is not range-checked here.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }
}
