/*
 * Holds a token with expire and refresh times as longs. getHeadToken returns the token field.
 */
package com.example.bean;

public class CheckHeadTokenModelBean {
    public String token;
    public long expire_time;
    public long refresh_time;


    public long getExpireTime(){
        return expire_time;
    }

    public String getHeadToken(){
        return token;
    }

    public long getRefreshTime(){
        return refresh_time;
    }
}
