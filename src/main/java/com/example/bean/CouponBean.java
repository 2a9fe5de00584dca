/*
 * Holds a list of coupons and applies tiered rules to them. Each coupon's voucher_num string is
 * parsed as a float and compared with fixed bands. getVoucherListByMoney picks the coupons allowed
 * for a price, and getVoucherLimitTips gives the message for a price that is too low for one
 * coupon. Both methods use the price steps 98, 298 and 998.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponBean {
    public List<CouponData> voucherList;

    /**
     * Bands by coupon value: below 50 needs nothing; 50 up to 100 needs monney of at least 98; 100
     * up to 200 needs 298; 200 and above needs 998. For example, voucher_num "120" with monney 200
     * returns the 298 message, and with monney 300 returns "". A null voucher_num throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public String getVoucherLimitTips(float monney, CouponData coupon){
        if(Float.valueOf(coupon.getVoucher_num()) < 50){
            return "";
        }else if(Float.valueOf(coupon.getVoucher_num()) >= 50 && Float.valueOf(coupon.getVoucher_num()) < 100){
            if(monney < 98){
                return "¥98以上商品才可使用此加成券";
            }
        }else if(Float.valueOf(coupon.getVoucher_num()) >= 100 && Float.valueOf(coupon.getVoucher_num()) < 200){
            if(monney < 298){
                return "¥298以上商品才可使用此加成券";
            }
        }else if(Float.valueOf(coupon.getVoucher_num()) >= 200){
            if(monney < 998){
                return "¥998以上商品才可使用此加成券";
            }
        }
        return "";
    }

    public List<CouponData> getVoucherList() {
        return voucherList;
    }

    /**
     * Sets a value cap from money. Under 98 the method returns an empty list; 98 up to 298 gives a
     * cap of 50, 298 up to 998 gives 100, and 998 and above gives 200. Coupons worth no more than
     * the cap are kept in list order. For example, money 300 gives cap 100, so "50" and "100" are
     * kept and "150" is not. A null voucherList also gives an empty new list.
     */
    public List<CouponData> getVoucherListByMoney(float money){
        List<CouponData> voucherListTmp = new ArrayList<>();
        if(voucherList != null){
            float tmp;
            if(money < 98)
                return voucherListTmp;
            else if(money >= 98 && money < 298){
                tmp = 50;
            }else if(money >= 298 && money < 998){
                tmp = 100;
            }else
                tmp = 200;

            for (int i = 0; i < voucherList.size(); i++) {
                if(Float.valueOf(voucherList.get(i).getVoucher_num()) <= tmp)
                    voucherListTmp.add(voucherList.get(i));
            }
        }
        return voucherListTmp;
    }

    public void setVoucherList(List<CouponData> voucherList) {
        this.voucherList = voucherList;
    }

    public static class CouponData {
        public String voucher_id;
        public String voucher_name;
        public String voucher_num;
        public String user_id;
        public String voucher_explain;
        public String voucher_type;
        public String voucher_time;
        public String voucher_expire_time;



        public String getUser_id() {
            return user_id;
        }

        public String getVoucher_expire_time() {
            return voucher_expire_time;
        }

        public String getVoucher_explain() {
            return voucher_explain;
        }

        public String getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_name() {
            return voucher_name;
        }

        public String getVoucher_num() {
            return voucher_num;
        }

        public String getVoucher_time() {
            return voucher_time;
        }

        public String getVoucher_type() {
            return voucher_type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVoucher_expire_time(String voucher_expire_time) {
            this.voucher_expire_time = voucher_expire_time;
        }

        public void setVoucher_explain(String voucher_explain) {
            this.voucher_explain = voucher_explain;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_name(String voucher_name) {
            this.voucher_name = voucher_name;
        }

        public void setVoucher_num(String voucher_num) {
            this.voucher_num = voucher_num;
        }

        public void setVoucher_time(String voucher_time) {
            this.voucher_time = voucher_time;
        }

        public void setVoucher_type(String voucher_type) {
            this.voucher_type = voucher_type;
        }
    }
}
