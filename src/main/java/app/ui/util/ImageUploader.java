/*
 * Image helpers. saveBitmap writes a bitmap as a PNG file into a directory, creating the directory
 * first. uploadImage hands a file to GameUtils.uploadImage, whose outcome arrives through the
 * callback rather than through the return value.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config.AppState;
import app.live.GameUtils;

public class ImageUploader {

  /**
   * Built once per instance from AppState.webBaseUrl; uploadImage logs it but does not pass it to
   * GameUtils.
   */
  public String serverUrl = new StringBuilder().append(AppState.webBaseUrl).append("/otherFile_fileEntityUploadImg.do").toString();

  public ImageUploader() {}

  public void saveBitmap(String path, String fileName, Bitmap bitmap) {
    File dir = new File(path);
    boolean pathExists;
    if (!dir.exists()) {
      pathExists = dir.mkdirs();
    } else {
      pathExists = true;
    }

    // If the directory cannot be created, nothing is written.
    if (pathExists) {
      File savedFile = new File(path, fileName);
      FileOutputStream outStream;
      try {
        outStream = new FileOutputStream(savedFile);
        // A null bitmap still creates the file but leaves it empty. The quality of 80 is ignored
        // for PNG, which is lossless.
        if (bitmap != null) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
        }
        outStream.flush();
        outStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public String uploadImage(Context context, String tmpFilePath, String postName,
      GameUtils.UploadCallback uploadCallback) {
    // A null path returns an empty string. Otherwise the method returns null after starting the
    // upload, and any exception from the upload is only printed.
    if (tmpFilePath == null) return "";

    android.util.Log.d("pic", String.format("上传图片：%d, filePath=%s, serverUrl=%s", tmpFilePath.getBytes().length,
        tmpFilePath, serverUrl));

    File input_file = new File(tmpFilePath);

    try {
      GameUtils.uploadImage(context, input_file, postName, uploadCallback);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
