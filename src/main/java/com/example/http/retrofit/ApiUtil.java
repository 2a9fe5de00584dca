/*
 * Holds the request token, its expiry and refresh times and a check flag as static state.
 * getTtlApi builds a TtlApi from the shared ApiMsgRetrofit client.
 */
package com.example.http.retrofit;

public class ApiUtil {
    public static String mHeaderToken = "";
    public static long mHeaderTokenExpiretime;
    public static long mHeaderTokenRefreshtime;
    public static boolean mIsCheckHeadToken;


    /**
     * The current token only reaches the client when this call creates the singleton. Later
     * setHeaderToken calls do not change the header already in use.
     */
    public static TtlApi getTtlApi(){
        return ApiMsgRetrofit.getInstance(mHeaderToken).getRetrofit().create(TtlApi.class);
    }

    public static void setHeaderToken(String token){
        mHeaderToken = token;
    }

    public static String getHeaderToken(){
        return mHeaderToken;
    }

    public static void setHeaderTokenExpiretime(long etime){
        mHeaderTokenExpiretime = etime;
    }

    public static long getHeaderTokenExpiretime(){
        return mHeaderTokenExpiretime;
    }

    public static void setHeaderTokenRefreshtime(long etime){
        mHeaderTokenRefreshtime = etime;
    }

    public static long getHeaderTokenRefreshtime(){
        return mHeaderTokenRefreshtime;
    }

    public static void setIsCheckHeadToken(boolean var){
        mIsCheckHeadToken = var;
    }

    public static boolean getIsCheckHeadToken(){
        return mIsCheckHeadToken;
    }
}
