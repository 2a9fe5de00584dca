/*
 * Holds a coin amount, three int digits and a special digit with its index, exposed through
 * getters only.
 */
package com.example.bean;

public class HaoYunJiaBeiRollBean {
    public int get_coin;
    public int hundreds_digit;
    public int ones_digit;
    /**
     * Unlike the three other digits, this one is a String, paired with an int index.
     */
    public String special_digit;
    public int special_digit_index;
    public int tens_digit;

    public int getGetCoin() {
        return get_coin;
    }

    public int getHundredsDigit() {
        return hundreds_digit;
    }

    public int getOnesDigit() {
        return ones_digit;
    }

    public String getSpecialDigit() {
        return special_digit;
    }

    public int getSpecialDigitIndex() {
        return special_digit_index;
    }

    public int getTensDigit() {
        return tens_digit;
    }

}
