/*
 * Holds a coin amount and a list of named voucher counts.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class XuHangGiftBoxBean {

    public int get_coin;

    public List<VoucherListBean> voucher_list;

    public int getGetCoin() {
        return get_coin;
    }

    /**
     * Returns a fresh empty list when voucher_list is null, so adding to it does not change this
     * bean.
     */
    public List<VoucherListBean> voucherList() {
        return voucher_list == null ? new ArrayList<>() : voucher_list;
    }

    public static class VoucherListBean {
        public int voucher_count;
        public String voucher_name;

        public int getVoucherCount() {
            return voucher_count;
        }

        public String getVoucherName() {
            return voucher_name;
        }
    }


}
