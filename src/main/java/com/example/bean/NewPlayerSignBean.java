/*
 * Holds an int sign-in flag and a list of IndexBean.SigninList entries, read and replaced through
 * plain accessors that neither copy the list nor check for null.
 */
package com.example.bean;

import java.util.List;

public class NewPlayerSignBean {

    public int is_signin;
    public List<IndexBean.SigninList> signinList;

    public int getIs_signin() {
        return is_signin;
    }

    public void setIs_signin(int is_signin) {
        this.is_signin = is_signin;
    }

    public List<IndexBean.SigninList> getSigninList() {
        return signinList;
    }

    public void setSigninList(List<IndexBean.SigninList> signinList) {
        this.signinList = signinList;
    }
}
