package app.callback;

import android.graphics.Bitmap;

/**
 * Receives the frames a room captures from its live video ("start", "end", "fixmachine"...).
 */
public interface GameCallback {
    void saveImage(String path, Bitmap bitmap, String type);
}
