// Stand-in for Tencent COS's transfer task (com.tencent.cos.xml.transfer), which is not served by Maven
// Central: the listeners of one transfer. They are told on the main thread, after the code that set them
// up there has run.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

public class COSXMLTask {

    protected InitMultipleUploadListener initMultipleUploadListener;
    protected CosXmlProgressListener progressListener;
    protected CosXmlResultListener resultListener;
    protected TransferStateListener stateListener;

    public void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        this.initMultipleUploadListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }
}
