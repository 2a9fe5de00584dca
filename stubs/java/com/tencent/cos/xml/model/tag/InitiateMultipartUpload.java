// Stand-in for Tencent COS's multipart-upload start (com.tencent.cos.xml.model.tag), which is not served by
// Maven Central. The replacement sends each file in one request, so none is ever started.
package com.tencent.cos.xml.model.tag;

public class InitiateMultipartUpload {

    public String uploadId;
}
