/*
 * Reports the outcome of a COS upload. A failure prints the exception and logs it. A success takes
 * the file's access URL and passes it to the callback, which must be an AdapterRefreshListener, to
 * add to its image list and refresh.
 */
package app.config;

import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import app.ui.dialog2.AdapterRefreshListener;

public final class UploadResultListener implements CosXmlResultListener
{
    public final UploadCallback callback;

    public UploadResultListener(UploadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        // Prints the client exception when present, otherwise the service exception.
        if (clientException != null) {
            clientException.printStackTrace();
        } else {
            serviceException.printStackTrace();
        }
        Log.d("pic","onFail");
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult cosXmlResult) {
        // The cast expects the result to come from an upload task, which is the type that carries
        // accessUrl.
        COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
        Log.d("pic",result.accessUrl);
        String accessUrl = result.accessUrl;
        // The callback given to the constructor must be an AdapterRefreshListener, or this cast
        // throws ClassCastException.
        AdapterRefreshListener listener = (AdapterRefreshListener) this.callback;
        Log.i("onSaveSuccess", "request=" + accessUrl);
        // on the UI thread, newest upload goes to the front of the list, then the list is refreshed
        listener.owner.activity.runOnUiThread(() -> {
            listener.owner.imagePaths.add(0, accessUrl);
            listener.refreshAdapter();
        });
    }
}
