// Stand-in for Tencent COS's request (com.tencent.cos.xml.model), which is not served by Maven Central: the
// bucket and object key of one upload.
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
