// Stand-in for Umeng's deep-link SDK (com.umeng.umlink.MobclickLink), which is not served by Maven
// Central. There is no Umeng link service here: an install query finds no parameters and no link, and a
// link is handled from its own path and query parameters.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    public static void getInstallParams(Context context, boolean clipboardEnabled, UMLinkListener listener) {
        listener.onInstall(new HashMap<String, String>(), Uri.EMPTY);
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
