/*
 * Builds and holds one shared Retrofit client whose base URL is one entry of a host list plus
 * "/JinBiTuiTuiLe_Web/", and moves that client to another host on demand. getInstance creates the
 * singleton, and the singleton builds mRetrofit through resetRetrofit. switchHost, setDomains and
 * getDomainsFileResetRetrofit change URL or curHostIndex and then rebuild the client with the
 * stored token. RetryInterceptor calls switchHost when requests fail, so the static fields here
 * are read and replaced while requests are in flight.
 */
package com.example.http.retrofit;

import android.util.Log;

import com.example.event.HttpEvent;
import com.example.http.retrofit.log.LogInterceptor;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>
 * 网络请求   retrofit
 */
public class ApiMsgRetrofit {
    public static ApiMsgRetrofit instance;
    public static Retrofit mRetrofit;
    /**
     * Chooses which list getDomains, setDomains and getHostUrl work on: test_domains when true,
     * domains otherwise.
     */
    public static boolean isTest = false;
    public static List<String> test_domains = Arrays.asList(
            hostFor("https://test1.service.example")
            ,hostFor("https://test2.service.example")
    );
    public static List<String> domains = Arrays.asList(
            hostFor("https://api1.service.example")
            ,hostFor("https://api2.service.example")
            ,hostFor("https://api3.service.example")
    );

    /**
     * Base address read by the next resetRetrofit. It starts on the second production host, while
     * curHostIndex starts at 0; getInstance then replaces it with entry 0.
     */
    public static String URL = hostFor("https://api2.service.example") + "/JinBiTuiTuiLe_Web/";
    /**
     * Index into getDomains() read by getHostUrl. switchHost advances it and wraps it back to 0.
     */
    public static int curHostIndex = 0;

    /**
     * Token reused when switchHost or getDomainsFileResetRetrofit rebuild the client.
     */
    public static String mHeadr = "";

    /**
     * Builds mRetrofit only if none exists yet. Any exception is discarded, so the instance is
     * still created.
     */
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
     * The one setting that points the example hosts at a local server: the system property
     * yuzhoudwc.server (e.g. "http://127.0.0.1:8080", no trailing slash). A URL keeps its path on
     * that server, the MQTT broker (tcp://) becomes yuzhoudwc.mqtt (else port 1883 of the server's
     * host), and a bare IP becomes the server's host. Unset, the given address is returned.
     */
    public static String hostFor(String given) {
        String server = System.getProperty("yuzhoudwc.server");
        if (server == null || server.isEmpty()) {
            return given;
        }
        String host = java.net.URI.create(server).getHost();
        if (given.startsWith("tcp://")) {
            return System.getProperty("yuzhoudwc.mqtt", "tcp://" + host + ":1883");
        }
        if (!given.contains("://")) {
            return host;
        }
        int path = given.indexOf('/', given.indexOf("://") + 3);
        return path < 0 ? server : server + given.substring(path);
    }

    public static List<String> getDomains() {
        return !isTest ? domains : test_domains;
    }

    public static void getDomainsFileResetRetrofit() {
        // An empty list leaves URL, the index and the client unchanged.
        if(!getDomains().isEmpty()){
            curHostIndex = 0;
            URL = getDomains().get(0) + "/JinBiTuiTuiLe_Web/";
            resetRetrofit(mHeadr);
        }
    }


    public static ApiMsgRetrofit getInstance(String header) {
        if(instance == null) {
            // get(0) throws on an empty host list.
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
     * Each call replaces mRetrofit with a new client. Its interceptors run in the order added:
     * headers, then retry with host switching, then logging.
     */
    public static void resetRetrofit(String header) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("Accept", "application/json");
                requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
                requestBuilder.method(original.method(), original.body());
                // A null or empty token sends no "token" header.
                if(header != null && !header.isEmpty()){
                    requestBuilder.addHeader("token", header);
                }
                mHeadr = header;

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        httpBuilder.addInterceptor(interceptor);

        // When every attempt fails, RetryInterceptor calls switchHost, which calls this method
        // again.
        httpBuilder.addInterceptor(new RetryInterceptor(3, 0L)); // retry up to 3 times without delay
        httpBuilder.addInterceptor(new LogInterceptor());

        OkHttpClient client = httpBuilder.build();

        mRetrofit = new Retrofit.Builder()
                //设置服务器路径 (it must end in "/", e.g. ".../JinBiTuiTuiLe_Web/", or building fails)
                .baseUrl(URL)
                //Json 解析
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * 注入header
     *
     * @param header 注入token header
     * @return Retrofit
     * @throws Exception Exception
     */
    public Retrofit retrofit(String header) throws Exception {
        // Only the first call builds the client, so a header passed later is ignored.
        if (mRetrofit == null) {
            mHeadr = header;
            resetRetrofit(header);
        }
        return mRetrofit;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public static String getHostUrl(){
        return getDomains().get(curHostIndex);
    }

    /**
     * Replaces the list for the current mode, then restarts at its first entry.
     */
    public static void setDomains(List<String> domains) {
        if(!isTest){
            ApiMsgRetrofit.domains= domains;
        }else{
            ApiMsgRetrofit.test_domains= domains;
        }
        getDomainsFileResetRetrofit();
    }

    /**
     * With three hosts, index 2 wraps to 0. HttpEvent(402) is posted after the client has been
     * rebuilt for the new host.
     */
    public static void switchHost(){
        curHostIndex++;
        if(curHostIndex >= getDomains().size()){
            curHostIndex = 0;
        }
        Log.d("ApiMsgRetrofit", "curHostIndex: "+ curHostIndex);
        URL = getDomains().get(curHostIndex) + "/JinBiTuiTuiLe_Web/";
        Log.d("ApiMsgRetrofit", "switchHost: "+ URL);
        resetRetrofit(mHeadr);
        EventBus.getDefault().post(new HttpEvent(402));
    }

}
