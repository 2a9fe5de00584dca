/*
 * Describes a multi-day recharge promotion: a daily voucher package with its purchase flag, the
 * promotion rule and return-rate text, and a list of per-day entries. Each entry in rc_info_list
 * pairs a recharge day with a gift package and a treasure box, and both carry coin amounts, images
 * and status ints. All getters return fields unchanged, so lists and strings may be null.
 */
package com.example.bean;

import java.util.List;

public class XuHangGiftBean {

    public String return_rate_text;//返回百分比文案

    public String promotion_rule;//活动规则
    public int daily_pkg_id;//每日卡包标识
    public String daily_pkg_voucher_id;//每日卡包代金券ID
    public String daily_pkg_voucher_img;
    public String daily_pkg_voucher_labale;//卡包标签
    /**
     * Kept as a double, so the amount carries binary rounding and should be formatted before
     * display.
     */
    public double daily_pkg_voucher_money;//代金券总额
    public int daily_pkg_voucher_type;//代金券类型

    public int is_daily_pkg_bought;//每日卡包是否已购买
    public int number_of_days;//活动天数

    /**
     * Each element carries its own day number in day_of_recharge, and nothing here sorts or checks
     * the list.
     */
    public List<RcInfoListBean> rc_info_list;

    public int getDailyPkgId() {
        return daily_pkg_id;
    }

    public String getDailyPkgVoucherId() {
        return daily_pkg_voucher_id;
    }

    public String getDailyPkgVoucherImg() {
        return daily_pkg_voucher_img;
    }

    public String getDailyPkgVoucherLabale() {
        return daily_pkg_voucher_labale;
    }

    public double getDailyPkgVoucherMoney() {
        return daily_pkg_voucher_money;
    }

    public int getDailyPkgVoucherType() {
        return daily_pkg_voucher_type;
    }

    public int getIsDailyPkgBought() {
        return is_daily_pkg_bought;
    }

    public int getNumOfDays() {
        return number_of_days;
    }

    public String getPromotionRule() {
        return promotion_rule;
    }

    public List<RcInfoListBean> getRcInfoList() {
        return rc_info_list;
    }

    public String getReturnRateText() {
        return return_rate_text;
    }

    /**
     * Ties one recharge day to its gift package and treasure box; either reference may be null if
     * not supplied.
     */
    public static class RcInfoListBean {

        public int day_of_recharge;
        public TreasureBox treasure_box;
        public GiftPackage gift_package;

        public int getDayOfRecharge() {
            return day_of_recharge;
        }

        public GiftPackage getGiftPackage() {
            return gift_package;
        }

        public TreasureBox getTreasureBox() {
            return treasure_box;
        }
    }

    /**
     * return_rate is text while recharge_amount is a double, so only the amount can be used in
     * arithmetic without parsing.
     */
    public static class GiftPackage {

        public int given_coin;
        public String package_img;
        public int purchase_status;
        public double recharge_amount;
        public String return_rate;

        public int getGivenCoin() {
            return given_coin;
        }

        public String getPackageImg() {
            return package_img;
        }

        public int getPurchaseStatus() {
            return purchase_status;
        }

        public double getRechargeAmount() {
            return recharge_amount;
        }

        public String getReturnRate() {
            return return_rate;
        }
    }

    /**
     * A box at the position given by treasure_box_index, with its own coin amount and status int.
     */
    public static class TreasureBox {

        public int given_coin;
        public String treasure_box_img;
        public int treasure_box_index;     // 宝箱序号
        public String treasure_box_text;   // 宝箱文案
        public int treasure_status;

        public int getGivenCoin() {
            return given_coin;
        }

        public String getTreasureBoxImg() {
            return treasure_box_img;
        }

        public int getTreasureBoxIndex() {
            return treasure_box_index;
        }

        public String getTreasureBoxText() {
            return treasure_box_text;
        }

        public int getTreasureStatus() {
            return treasure_status;
        }
    }
}
