package com.example.http.retrofit;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import t.d0;
import t.e0;
import t.z;

public class ApiUtil {
    public static String mHeaderToken = "";
    public static long mHeaderTokenExpiretime;
    public static long mHeaderTokenRefreshtime;
    public static boolean mIsCheckHeadToken;


    /**
     * Creates a new proxy on each call. mHeaderToken is only used if this call creates the shared
     * instance.
     */
    public static TtlApi getTtlApi(){
        e0 retrofit = ApiMsgRetrofit.getInstance(mHeaderToken).getRetrofit();

        // Validate the service interface before creating its proxy
        if (!TtlApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(TtlApi.class);
        // Walks TtlApi and all its super-interfaces breadth-first. Any one of them with type
        // parameters is rejected.
        while (!interfaces.isEmpty()) {
            Class<?> candidate = interfaces.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                // The message names TtlApi too when the offending type is one of its
                // super-interfaces.
                if (candidate != TtlApi.class) {
                    message.append(" which is an interface of ");
                    message.append(TtlApi.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(interfaces, candidate.getInterfaces());
        }

        // Eagerly load the service methods when requested
        if (retrofit.f) {
            z platform = z.c;
            for (Method method : TtlApi.class.getDeclaredMethods()) {
                // Static methods are always skipped. Default methods are skipped only when
                // platform.a is true.
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        TtlApi service = (TtlApi) Proxy.newProxyInstance(TtlApi.class.getClassLoader(), new Class[]{TtlApi.class},
                new d0(retrofit, TtlApi.class));
        return service;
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
