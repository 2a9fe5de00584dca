/*
 * Carries a single game URL string, with a plain getter and setter.
 */
package com.example.bean;

public class H5GameInfo {
    public String gameurl;

    public String getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }
}
