/*
 * Delays playback until the TextureView's surface exists. RtmpPlayerController.start installs this
 * listener when the view is not yet available, and the availability callback calls togglePlayback
 * with the stored url. Because that call toggles, a second availability event while playing would
 * stop the stream.
 */
package app.live;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * 监听TextureView的状态，进而控制视频播放
 */
public class SurfaceReadyListener implements TextureView.SurfaceTextureListener {
    public final RtmpPlayerController controller;
    public final String url;

    public SurfaceReadyListener(RtmpPlayerController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        controller.togglePlayback(url);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself when it
        // is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
