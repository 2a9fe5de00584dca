/*
 * Holds one page of records along with its page number, page count and total count. Each record
 * gives a coin amount, a validity int, a creation time, a text and a level, all returned
 * unchanged.
 */
package com.example.bean;

import java.util.List;

public class CunQianGuanRecordBean {
    public int curr_page;
    public List<CunQianGuanRecordData> data_list;
    public int page_count;
    public int total_count;

    public int getCurrPage() {
        return curr_page;
    }

    public List<CunQianGuanRecordData> getDataList() {
        return data_list;
    }

    public int getPageCount() {
        return page_count;
    }

    public int getTotalCount() {
        return total_count;
    }

    public static class CunQianGuanRecordData{
        public String given_coin;
        public int is_validate; //是否有效
        /**
         * A boxed Long, so a record without a time keeps null and getLrsj returns null. Unboxing
         * that into a long throws NullPointerException.
         */
        public Long lrsj; //创建时间
        public String recharge_text; //加成说明
        public String vip_level; //档位


        public String getGivenCoin() {
            return given_coin;
        }

        public int getIsValidate() {
            return is_validate;
        }

        public Long getLrsj() {
            return lrsj;
        }

        public String getRechargeText() {
            return recharge_text;
        }

        public String getVipLevel() {
            return vip_level;
        }
    }
}
