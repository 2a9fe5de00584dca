/*
 * Wraps a list of recharge options; the list stays null until it is set.
 */
package com.bean;

import java.util.List;

public class PayList {

    public List<PayItem> list;

    public List<PayItem> getList() {
        return list;
    }

    public void setList(List<PayItem> list) {
        this.list = list;
    }

}
