// Stand-in for Umeng's debug log helper (com.umeng.commonsdk.debug.UMLogUtils), which is not served by
// Maven Central. There is no Umeng log console here, so the text is given back as it came.
package com.umeng.commonsdk.debug;

public class UMLogUtils {

    public static String makeUrl(String text) {
        return text;
    }
}
