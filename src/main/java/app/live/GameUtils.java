/*
 * Holds shared game state in static fields and provides three helpers: scaling design sizes to the
 * screen, uploading an image to cloud object storage, and storing the current game item.
 * scaleWidth and scaleHeight map values from a 1280 by 720 design onto the Activity's real
 * display. uploadImage builds a new storage client on every call, starts an asynchronous transfer
 * and reports the result only through UploadCallback. setGameItem changes gameItem and
 * gameDataPending together.
 */
package app.live;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bean.GameItem;
import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

import app.user.UserManager;

public class GameUtils {
    public static GameItem gameItem;//游戏机的信息
    /**
     * Cleared by setGameItem; nothing in this class sets it to true.
     */
    public static boolean gameDataPending = false;
    public static GameStartReturn.GameUserBaoJiEnd gameUserEnd;

    /**
     * Scales a length given on a 1280-pixel-wide design to the real screen width. For example, on
     * a 1920-pixel-wide display a value of 100 gives (1920 / 1280) * 100 = 150. The context must
     * be an Activity because it is cast to one. The float result is truncated toward zero.
     */
    public static int scaleWidth(Context context, int percent) {
        DisplayMetrics metric = new DisplayMetrics();
        int width = 0;

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        width = metric.widthPixels;  // 屏幕宽度（像素）
        float density = context.getResources().getDisplayMetrics().density;

        int x = (int) ((width / 1280f) * percent);
        Log.d("ateVideoViewScaleX", "" + x);
        return x;

    }

    /**
     * Works like scaleWidth but against a 720-pixel-tall design; for example, a 1080-pixel-tall
     * display turns 40 into (1080 / 720) * 40 = 60.
     */
    public static int scaleHeight(Context context, int percent) {
        DisplayMetrics metric = new DisplayMetrics();
        int height = 0;

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        height = metric.heightPixels;  // 屏幕高度（像素）
        float density = context.getResources().getDisplayMetrics().density;
        int y = (int) ((height / 720f) * percent);
        Log.d("ateVideoViewScaleY", "" + y);
        return y;

    }

    /**
     * Starts an asynchronous upload and always returns null. The object's URL arrives later in
     * callback.onSuccess, and callback.onFailure follows a client or service error. fileFolder
     * must not be null, because equals is called on it.
     */
    public static String uploadImage(Context ctx, File iconFile, String fileFolder, final UploadCallback callback) throws Exception {
        String secretId = ctx.getResources().getString(R.string.Cos_SecretId);
        String secretKey = ctx.getResources().getString(R.string.Cos_SecretKey);
        String bucket = "YOUR_BUCKET-YOUR_APPID";
        // Credentials derived from the string resources carry a 300-second lifetime.
        long durationSecond = 300;
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, durationSecond);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true) // 使用 HTTPS 请求
                .builder();
        CosXmlService cosXmlService = new CosXmlService(ctx, serviceConfig, credentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        //初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // The key prefix is fix/ for "fixmachine" and report/ for "report". Any other name falls
        // back to gamerecord/.
        String folder = "gamerecord/";
        if (fileFolder.equals("fixmachine")) {
            folder = "fix/";
        } else if (fileFolder.equals("report")) {
            folder = "report/";

        }
        // The object key is prefix + current millis + user id + ".png", as in
        // report/<millis><userId>.png. The millisecond stamp keeps two uploads by the same user
        // apart unless both start in the same millisecond.
        COSXMLTask cosxmlTask = transferManager.upload(bucket, new StringBuilder(folder)
                .append(System.currentTimeMillis())
                .append(UserManager.getInstance().getUserId())
                .append(".png")
                .toString(), iconFile.getPath(), null);

        cosxmlTask.setInitMultipleUploadListener(new InitMultipleUploadListener() {
            @Override
            public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
                String uploadId = initiateMultipartUpload.uploadId;
            }

        });
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast expects the upload task's own result type, and its accessUrl is what
                // the caller receives.
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                callback.onSuccess(uploadResult.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Prints the client exception when present and otherwise the service one, then
                // reports failure.
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                callback.onFailure();
            }
        });
        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // 任务状态的返回
            }
        });

        return null;
    }


    /**
     * 上传图片的文件委托
     */
    public interface UploadCallback {
        void onSuccess(String accessUrl);

        void onFailure();
    }

    /**
     * 设置游戏信息
     */
    public static void setGameItem(GameItem game_item) {
        gameDataPending = false;
        gameItem = game_item;
        Log.d("setGameData = ", "setGameData");
    }
}
