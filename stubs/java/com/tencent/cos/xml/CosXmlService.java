// Stand-in for the service of Tencent COS's Android SDK (com.tencent.cos.xml.CosXmlService), which is not
// served by Maven Central. Part of the small upload replacement: it names where a bucket's objects go. That
// is the COS host of the bucket, or, when the app's server setting (yuzhoudwc.server, read by
// ApiMsgRetrofit.hostFor) is given, that server, which keeps the objects under /cos/<key>.
package com.tencent.cos.xml;

import android.content.Context;

import com.example.http.retrofit.ApiMsgRetrofit;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import okhttp3.OkHttpClient;

public class CosXmlService {

    public final Context context;
    public final CosXmlServiceConfig config;
    public final ShortTimeCredentialProvider credentials;
    public final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentials) {
        this.context = context;
        this.config = config;
        this.credentials = credentials;
    }

    /** The address at which the object key of bucket is stored and read. */
    public String objectUrl(String bucket, String key) {
        String host = (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com";
        return ApiMsgRetrofit.hostFor(host) + "/cos/" + key;
    }
}
