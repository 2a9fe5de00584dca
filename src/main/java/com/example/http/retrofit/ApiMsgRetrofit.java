package com.example.http.retrofit;

import android.util.Log;

import com.example.event.HttpEvent;
import com.example.http.retrofit.log.LogInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import m.r.c.k_2;

import p.a0;
import p.d0;
import p.g0;
import p.i0;
import p.j_2;
import p.n0.h.f;
import p.z;

import t.c;
import t.e;
import t.e0;
import t.i_2;
import t.j0.a.g;
import t.v;

/**
 * <p>
 * 网络请求   retrofit
 */
public class ApiMsgRetrofit {
    public static ApiMsgRetrofit instance;
    public static e0 mRetrofit;
    public static boolean isTest = false;
    public static List<String> test_domains = Arrays.asList(
            "https://test1.service.example"
            ,"https://test2.service.example"
    );
    public static List<String> domains = Arrays.asList(
            "https://api1.service.example"
            ,"https://api2.service.example"
            ,"https://api3.service.example"
    );

    /**
     * Every assignment to URL appends the same "/JinBiTuiTuiLe_Web/" suffix. The trailing slash is
     * required by the base URL check in resetRetrofit. This initial value is replaced by the first
     * domain when the first instance is created.
     */
    public static String URL = "https://api2.service.example" + "/JinBiTuiTuiLe_Web/";
    /**
     * Index into getDomains(). switchHost wraps it to 0 at the list size, so with three domains it
     * goes 0, 1, 2, 0.
     */
    public static int curHostIndex = 0;

    /**
     * Last header handed to resetRetrofit. switchHost and setDomains rebuild with it, so the
     * rebuilt client keeps sending the same token.
     */
    public static String mHeadr = "";

    public ApiMsgRetrofit(String header) {
        try {
            retrofit(header);
        } catch (Exception e) {
        }
    }


    public static ApiMsgRetrofit getApiMsgRetrofit(){
        return instance;
    }

    /**
     * isTest picks the list that setDomains, switchHost and getHostUrl all act on.
     */
    public static List<String> getDomains() {
        return !isTest ? domains : test_domains;
    }

    public static void getDomainsFileResetRetrofit() {
        if(!getDomains().isEmpty()){
            URL = getDomains().get(0) + "/JinBiTuiTuiLe_Web/";
            resetRetrofit(mHeadr);
        }
    }


    public static ApiMsgRetrofit getInstance(String header) {
        if(instance == null) {
            // Requires a non-empty domain list, because get(0) throws otherwise.
            URL = getDomains().get(0) + "/JinBiTuiTuiLe_Web/";
            synchronized (ApiMsgRetrofit.class) {
                if(instance == null) {
                    instance = new ApiMsgRetrofit(header);
                }
            }
        }
        return instance;
    }



    /**
     * Rebuilds the shared mRetrofit from the current URL, so callers set URL first. Interceptors
     * run in the order added: headers, then retry, then logging.
     */
    public static void resetRetrofit(String header) {
        d0.b httpBuilder = new d0.b();

        a0 interceptor = new a0() {
            @Override
            public i0 intercept(a0.a chain) throws IOException {
                g0 original = ((f) chain).e;
                g0.a requestBuilder = new g0.a(original);
                requestBuilder.c.a("Accept", "application/json");
                requestBuilder.c.a("Content-Type", "application/json; charset=utf-8");
                requestBuilder.c(original.b, original.d);
                // A null or empty header adds no token header, but the Accept and Content-Type
                // headers are still set.
                if(header != null && !header.isEmpty()){
                    requestBuilder.c.a("token", header);
                }
                mHeadr = header;

                g0 request = requestBuilder.a();
                f realChain = (f) chain;
                return realChain.b(request, realChain.b, realChain.c);
            }
        };
        httpBuilder.a(interceptor);

        // Added after the header interceptor, so every request it repeats or re-targets already
        // carries the headers set above.
        httpBuilder.a(new RetryInterceptor(3, 0L)); // retry up to 3 times without delay
        httpBuilder.a(new LogInterceptor());

        d0 client = new d0(httpBuilder);



        e0.a retrofitBuilder = new e0.a();

        //设置服务器路径
        String baseUrl = URL;
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        z httpUrl = z.j(baseUrl);
        Objects.requireNonNull(httpUrl, "baseUrl == null");
        List<String> pathSegments = httpUrl.f;
        // A base URL ending in "/" has an empty last path segment, e.g. ".../JinBiTuiTuiLe_Web/"
        // gives ["JinBiTuiTuiLe_Web", ""]. Without the slash, building fails here.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        retrofitBuilder.c = httpUrl;

        //Json 解析
        k_2 gson = new k_2();
        t.k0.a.a gsonFactory = new t.k0.a.a(gson);
        retrofitBuilder.d.add(Objects.requireNonNull(gsonFactory, "factory == null"));
        t.k0.b.k_2 secondConverterFactory = new t.k0.b.k_2();
        retrofitBuilder.d.add(Objects.requireNonNull(secondConverterFactory, "factory == null"));
        g callAdapterFactory = new g(false);
        retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));

        j_2.a callFactory = Objects.requireNonNull((j_2.a) Objects.requireNonNull(client, "client == null"), "factory == null");
        retrofitBuilder.b = callFactory;

        // Build the retrofit instance
        if (retrofitBuilder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        j_2.a usedCallFactory = callFactory == null ? new d0() : callFactory;
        Executor executor = retrofitBuilder.a.a();
        ArrayList callAdapterFactories = new ArrayList<>(retrofitBuilder.e);
        t.z platform = retrofitBuilder.a;
        i_2 defaultCallAdapterFactory = new i_2(executor);
        callAdapterFactories.addAll(platform.a
                ? Arrays.asList(new e.a[]{t.g.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // Capacity is one leading factory, plus the configured ones, plus one more when platform.a
        // is true.
        ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
        // List order is lookup order: this factory first, then the two added above, then the
        // platform-dependent one.
        converterFactories.add(new c());
        converterFactories.addAll(retrofitBuilder.d);
        converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(v.a) : Collections.emptyList());
        mRetrofit = new e0(usedCallFactory, retrofitBuilder.c, Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories), executor, false);
    }

    /**
     * 注入header
     *
     * @param header 注入token header
     * @return t.e0
     * @throws Exception Exception
     */
    public e0 retrofit(String header) throws Exception {
        // Built only once. A later header change takes effect only through resetRetrofit.
        if (mRetrofit == null) {
            mHeadr = header;
            resetRetrofit(header);
        }
        return mRetrofit;
    }

    public e0 getRetrofit() {
        return mRetrofit;
    }

    /**
     * Returns the bare host, without the "/JinBiTuiTuiLe_Web/" suffix.
     */
    public static String getHostUrl(){
        return getDomains().get(curHostIndex);
    }

    public static void setDomains(List<String> domains) {
        if(!isTest){
            ApiMsgRetrofit.domains= domains;
        }else{
            ApiMsgRetrofit.test_domains= domains;
        }
        // Replacing the list points URL at its first entry and rebuilds. An empty list changes
        // nothing.
        getDomainsFileResetRetrofit();
    }

    public static void switchHost(){
        curHostIndex++;
        if(curHostIndex >= getDomains().size()){
            curHostIndex = 0;
        }
        Log.d("ApiMsgRetrofit", "curHostIndex: "+ curHostIndex);
        URL = getDomains().get(curHostIndex) + "/JinBiTuiTuiLe_Web/";
        Log.d("ApiMsgRetrofit", "switchHost: "+ URL);
        resetRetrofit(mHeadr);
        // Posts HttpEvent(402) after every switch, including a wrap back to index 0.
        r.b.a.c.b().g(new HttpEvent(402));
    }

}
