// Stand-in for Tencent COS's multipart-upload listener (com.tencent.cos.xml.transfer), which is not served
// by Maven Central. The replacement never starts a multipart upload, so it is never called.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

public interface InitMultipleUploadListener {

    void onSuccess(InitiateMultipartUpload initiateMultipartUpload);
}
