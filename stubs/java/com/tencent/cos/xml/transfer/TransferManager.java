// Stand-in for Tencent COS's transfer manager (com.tencent.cos.xml.transfer), which is not served by Maven
// Central. This is a small replacement of the upload: it sends the file in one request to where
// CosXmlService says the object goes and reports the object's address (see COSXMLUploadTask).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    public final CosXmlService service;
    public final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Starts storing the file at srcPath as key in bucket; uploadId (resuming a multipart upload) is not used. */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, key, srcPath);
        task.start();
        return task;
    }
}
