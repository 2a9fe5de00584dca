// Stand-in for Umeng's deep-link SDK (com.umeng.umlink.MobclickLink), which is not served by Maven
// Central. There is no Umeng link service here: an install query finds no parameters, and as its link the
// link that opened the asking activity (a wake-up), if any; a link is handled from its own path and query
// parameters.
package com.umeng.umlink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    public static void getInstallParams(Context context, boolean clipboardEnabled, UMLinkListener listener) {
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        listener.onInstall(new HashMap<String, String>(), link == null ? Uri.EMPTY : link);
    }

    public static void handleUMLinkURI(Context context, Uri link, UMLinkListener listener) {
        if (link == null) {
            listener.onError("no link");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            params.put(name, link.getQueryParameter(name));
        }
        listener.onLink(link.getPath() == null ? "" : link.getPath(), params);
    }
}
