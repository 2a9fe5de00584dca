// Stand-in for Tencent COS's upload task (com.tencent.cos.xml.transfer), which is not served by Maven
// Central. The replacement POSTs the file's bytes to CosXmlService.objectUrl(bucket, key) and, on a 2xx
// answer, reports that address as the result's accessUrl; any other answer or a failed request is reported
// through onFail.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class COSXMLUploadTask extends COSXMLTask {

    public final CosXmlService service;
    public final CosXmlRequest request;
    public final File file;

    public COSXMLUploadTask(CosXmlService service, String bucket, String key, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
        this.file = new File(srcPath);
    }

    void start() {
        final String url = service.objectUrl(request.bucket, request.key);
        onMain(() -> {
            if (stateListener != null) stateListener.onStateChanged(TransferState.IN_PROGRESS);
        });
        // Unlike the COS SDK, which sends a signed PUT and splits large files into multipart
        // uploads, this stub POSTs the whole file unsigned in one request.
        Request post = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        service.client.newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CosXmlClientException error = new CosXmlClientException("upload to " + url + " failed", e);
                onMain(() -> finish(null, error, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                    result.accessUrl = url;
                    onMain(() -> finish(result, null, null));
                } else {
                    CosXmlServiceException error = new CosXmlServiceException(response.code(), "upload to " + url + " answered " + response.code());
                    onMain(() -> finish(null, null, error));
                }
            }
        });
    }

    private void finish(COSXMLUploadTaskResult result, CosXmlClientException clientError, CosXmlServiceException serviceError) {
        // Progress is reported once, and only after success, where the SDK reports it repeatedly
        // during the transfer.
        if (result != null && progressListener != null) progressListener.onProgress(file.length(), file.length());
        if (stateListener != null) stateListener.onStateChanged(result != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (resultListener == null) return;
        if (result != null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, clientError, serviceError);
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
