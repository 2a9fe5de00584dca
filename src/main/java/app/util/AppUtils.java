/*
 * Static helpers with no state but one shared Gson. The preference setters and getters all use the
 * private "CoinTTL" file, and each setter writes with commit, so the value is on disk when the
 * call returns. uploadFile builds a fresh COS client on each call, names the object from a folder,
 * the time and the user id, and hands the result to the given callback.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.midalor.live.qisheng.R;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ActivityToastRunnable;
import app.config.ContextToastRunnable;
import app.config.NoOpTransferStateListener;
import app.config.UploadCallback;
import app.config.UploadInitListener;
import app.config.UploadProgressListener;
import app.config.UploadResultListener;
import app.image.GlideImageLoader;
import app.user.UserManager;

/**
 * Shared helpers: the "CoinTTL" preferences, toasts, JSON, clipboard, picture picking and upload.
 */
public class AppUtils {

    public static final Gson gson = new Gson();

    public static void showToast(Activity activity, String msg) {
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new ActivityToastRunnable(activity, msg));
    }

    public static void showToast(Context context, String msg) {
        // Always posts to the main looper, so the toast shows after the current main-thread work
        // even when called from it.
        new Handler(Looper.getMainLooper()).post(new ContextToastRunnable(context, msg));
    }

    public static boolean isEmpty(String str) {
        // Null, "" and whitespace-only strings such as "  " all count as empty.
        return str == null || str.trim().length() == 0;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit blocks the calling thread until written; its boolean result is dropped.
        context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is the clip's description; the content is plain text.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Seconds as "HH:mm:ss", or "mm:ss" under one hour.
     */
    public static String formatTime(long seconds) {
        // Example: 3725 gives h 1, m 2, s 5, so "01:02:05"; 125 gives "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h == 0 ? String.format("%02d:%02d", m, s) : String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 18 digits (the last may be X) or the old 15 digits.
     */
    public static boolean isIdCard(String idCard) {
        // matches needs the whole string to fit: 17 digits plus a digit or X/x, or exactly 15
        // digits; null gives false.
        return idCard != null && idCard.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /**
     * Splits an Alipay result string such as "resultStatus={9000};memo={};result={...}" into its keys.
     */
    public static Map<String, String> parseResult(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        // Example: "resultStatus={9000};memo={}" maps resultStatus to "9000" and memo to "". Parts
        // with no "={", an empty key or no closing brace are skipped.
        for (String part : raw.split(";")) {
            int start = part.indexOf("={");
            if (start > 0 && part.endsWith("}")) {
                result.put(part.substring(0, start), part.substring(start + 2, part.length() - 1));
            }
        }
        return result;
    }

    public static void trackEvent(Context context, String event) {
        // Only writes the event to the log under tag "trackEvent".
        Log.i("trackEvent", event);
    }

    /**
     * The picked pictures come back to the activity's onActivityResult with requestCode.
     */
    public static void openPictureSelector(Activity activity, List<LocalMedia> selected, int requestCode) {
        // The gallery is limited to images, previews load with Glide, and the already-picked list
        // is passed in as the current selection.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideImageLoader())
                .selectionData(selected)
                .forResult(requestCode);
    }

    /**
     * Uploads the file to COS under folder "report/", "fix/" (for "fixmachine") or "gamerecord/";
     * the URL reaches callback through UploadResultListener.
     */
    public static void uploadFile(Activity activity, File file, String fileFolder, UploadCallback callback) {
        // Short-lived credentials of 300 seconds are built from the id and key string resources.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
                activity.getString(R.string.Cos_SecretId), activity.getString(R.string.Cos_SecretKey), 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").isHttps(true).builder();
        TransferManager transferManager = new TransferManager(new CosXmlService(activity, serviceConfig, credentialProvider),
                new TransferConfig.Builder().build());
        // "fixmachine" maps to "fix/", "report" to "report/", and anything else, null included, to
        // "gamerecord/".
        String folder = "fixmachine".equals(fileFolder) ? "fix/" : "report".equals(fileFolder) ? "report/" : "gamerecord/";
        // The key joins folder, current millis and user id with no separator, and always ends in
        // .png whatever the file.
        COSXMLTask task = transferManager.upload("YOUR_BUCKET-YOUR_APPID",
                folder + System.currentTimeMillis() + UserManager.getInstance().getUserId() + ".png", file.getPath(), null);
        task.setInitMultipleUploadListener(new UploadInitListener());
        task.setCosXmlProgressListener(new UploadProgressListener());
        // callback is handed only to this result listener.
        task.setCosXmlResultListener(new UploadResultListener(callback));
        task.setTransferStateListener(new NoOpTransferStateListener());
    }
}
