// Stand-in for the listener of Umeng's deep-link SDK (com.umeng.umlink.UMLinkListener), which is not
// served by Maven Central.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {

    void onLink(String path, HashMap<String, String> params);

    void onInstall(HashMap<String, String> params, Uri link);

    void onError(String error);
}
