// Stand-in for Tencent COS's progress listener (com.tencent.cos.xml.listener), which is not served by Maven
// Central.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
