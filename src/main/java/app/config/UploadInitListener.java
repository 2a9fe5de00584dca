/*
 * Receives the start of a COS multipart upload and only reads its upload id into a local variable.
 */
package app.config;

import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;

public final class UploadInitListener implements InitMultipleUploadListener {
    @Override
    public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
        String uploadId = initiateMultipartUpload.uploadId;
    }
}
