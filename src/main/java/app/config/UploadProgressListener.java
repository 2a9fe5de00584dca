/*
 * Logs a fixed line for each COS upload progress report and ignores the byte counts.
 */
package app.config;

import android.util.Log;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

public final class UploadProgressListener implements CosXmlProgressListener
{
    @Override
    public void onProgress(long complete, long target)
    {
        Log.d("pic","onProgress");
    }
}
