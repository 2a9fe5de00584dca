/*
 * Downloads an APK from the URL held in AppState on a background thread and then opens it with the
 * system installer. downloadApk saves the activity, checks storage permission and either starts
 * the download or requests the permission. installApk reopens the same file through a FileProvider
 * URI and needs mActivity, so downloadApk must have run first. The host activity must forward
 * permission results to onRequestPermissionsResult, which retries the blocked step on a grant.
 * Progress, completion and failure are reported through the UpdateApkFunction set by doSomething.
 */
package com.gz.goldcoin.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.AppState;

public class ApkDownloader {
    public static final String TAG = "ApkDownloader";

    // 请求下载权限requestCode
    public static final int PERMISSION_REQUEST_CODE = 10001;
    // 请求安装权限requestCode
    public static final int PERMISSION_INSTALLAPK_CODE = 10002;

    /**
     * Built once at class load from the external storage root. installApk only logs it; the file
     * actually written and opened lives in getExternalFilesDir.
     */
    public static String APK_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/download/" + "MoGuiDianWanChen.apk";


    /**
     * Must be set through doSomething before downloadApk, because the download thread calls it on
     * every chunk and on failure without a null check.
     */
    public UpdateApkFunction updateApkFunction = null;

    public Activity mActivity;

    public void doSomething(UpdateApkFunction function) {
        this.updateApkFunction = function;
    }

    // 下载apk
    public void downloadApk(final Activity cocosActivity) {
        this.mActivity = cocosActivity;
        if (hasDownloadPermission(mActivity)) {
            // Removes an earlier copy first, so a leftover file is gone even if this download
            // fails before the output stream is opened.
            File file = new File(mActivity.getExternalFilesDir(null), "MoGuiDianWanChen.apk");
            if (file.exists()) {
                file.delete();
            }
            new Thread(() -> {
                HttpURLConnection conn = null;
                try {
                    final long startTime = System.currentTimeMillis();
                    // Any malformed URL, timeout or I/O error from here on lands in the catch
                    // block and is reported as status 0.
                    URL url = new URL(AppState.getCurrentPage());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.connect();
                    // Read before the response code and used as the divisor for progress.
                    int contentLength = conn.getContentLength();
                    // A non-200 response returns from the thread without calling the callback; the
                    // finally block still disconnects.
                    if (conn.getResponseCode() == 200) {
                        try (InputStream is = conn.getInputStream();
                             /** 创建写入文件*/
                             FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int len;
                            int total = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                total += len;
                                /** 计算已下载的比例*/
                                updateApkFunction.execute(1, (float) total / contentLength);
                            }
                            fos.close();
                            is.close();
                        }
                    } else {
                        return;
                    }
                    conn.disconnect();
                    final long endTime = System.currentTimeMillis();
                    Log.e(TAG, "--------------下载完成-------------" + (endTime - startTime));
                    // Completion is posted to the main looper so the callback can update the UI,
                    // unlike progress and failure calls, which run on the download thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "--------------完成-------------" + (endTime - startTime));
                            // Completion reports 100, while in-progress calls pass a 0–1 fraction.
                            updateApkFunction.execute(2, 100);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Back to the start, so the user can try again or take the link.
                    updateApkFunction.execute(0, 0);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }).start();
        } else {
            // 申请下载权限
            requestDownloadPermission();
        }
    }

    // 安装apk
    public void installApk() {
        if (hasInstallApkPermission(mActivity)) {
            Log.d("installApk path = ", APK_FILE_PATH);
            File apkFile = new File(mActivity.getExternalFilesDir(null), "MoGuiDianWanChen.apk");
            String authority = mActivity.getApplicationContext().getPackageName() + ".fileprovider";
            // The authority must match a FileProvider declared with that name, and the file must
            // lie in one of its configured paths, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(mActivity, authority, apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, the installer gets a content URI with a read grant; older
            // versions take a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            Log.i("DOWNLOAD", "installApk() startActivity(intent)");
            mActivity.startActivity(intent);
        } else {
            // 申请安装权限
            Log.d(TAG, "requestInstallApkPermission");
            requestInstallApkPermission();
        }
    }

    /**
     * 校验是否已具有存储写入权限
     */
    private boolean hasDownloadPermission(Context context) {
        // Below Android M, storage permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;

        } else {
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        }
    }

    /**
     * 校验是否已具有安装权限
     */
    private boolean hasInstallApkPermission(Context context) {
        // From Android O on, installing needs the per-app unknown-sources setting; earlier
        // versions need no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * 请求下载权限
     */
    private void requestDownloadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The answer arrives in the host activity's onRequestPermissionsResult with code
            // 10001, which must be passed on to this class.
            mActivity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);

        }
    }

    /**
     * 请求安装权限
     */
    private void requestInstallApkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri packageURI = Uri.parse("package:" + mActivity.getApplicationContext().getPackageName());
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            // Opens the system settings page for this package; the outcome returns to the host
            // activity under code 10002.
            mActivity.startActivityForResult(intent, PERMISSION_INSTALLAPK_CODE);

        }
    }

    /**
     * Routes by request code. A grant retries the step that was blocked, and an empty result
     * array, as from a cancelled dialog, counts as a denial and shows a toast.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已成功下载权限
                downloadApk(mActivity);

            } else {
                Toast.makeText(mActivity, "请同意相关权限", Toast.LENGTH_LONG).show();


            }

        } else if (requestCode == PERMISSION_INSTALLAPK_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已成功安装权限
                installApk();

            } else {
                Toast.makeText(mActivity, "请同意相关权限", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * 更新进度显示
     *
     * @param progress 下载进度[0,100]
     */
    private void updateProgress(int progress) {
        Log.d(TAG, progress + "%");

    }

    public interface UpdateApkFunction {
        /**
         * @param status   0 下载失败，1 下载中，2 下载完成
         * @param progress 下载进度
         */
        void execute(int status, float progress);
    }

}
