/*
 * Plays one RTMP stream into a TextureView. start waits for the view's surface, through
 * SurfaceReadyListener if needed. togglePlayback then builds a Surface and the player SDK, starts
 * the stream, and schedules PlayerStatusTask to report success or error through PlayerCallback.
 * The same togglePlayback call stops playback when playing is set. sdk, surface, timer and
 * callback are public and PlayerStatusTask reads them, so the controller and its poller share this
 * state across threads.
 */
package app.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.aldavia.RtmpPlayerSdk;

import java.io.ByteArrayOutputStream;
import java.util.Timer;

public class RtmpPlayerController {
    public Context context;
    public TextureView textureView;

    public RtmpPlayerSdk sdk;
    /**
     * Guards stopPlayer and decides which branch togglePlayback takes.
     */
    public boolean playing = false;
    public Surface surface;

    public PlayerCallback callback;
    public Timer timer;

    /**
     * 传递的参数一定是上下文
     */
    public RtmpPlayerController(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless playing. It stops and deletes the SDK, then releases the surface, and
     * leaves the status timer to togglePlayback or release.
     */
    public final void stopPlayer() {
        if (playing) {
            playing = false;
            if (sdk != null) {
                sdk.Stop();
                sdk.Delete();
                sdk = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }

    /**
     * Returns 0 when no player exists, either before start or after stop.
     */
    public int getVideoHeight() {
        if (sdk == null) {
            return 0;
        }
        return sdk.GetHeight();
    }

    public int getVideoWidth() {
        if (sdk == null) {
            return 0;
        }
        return sdk.GetWidth();
    }

    /**
     * Accepts only the first view. Nothing in this class clears textureView, so later calls return
     * without playing, whatever url they pass.
     */
    public void start(String url, TextureView textureView) {
        if (this.textureView != null) {
            return;
        }
        this.textureView = textureView;
        if (this.textureView.isAvailable()) {
            togglePlayback(url);
        } else {
            this.textureView.setSurfaceTextureListener(new SurfaceReadyListener(this, url));
        }
    }

    public final void togglePlayback(String url) {
        if (playing) {
            stopPlayer();
            playing = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            // An empty url leaves everything untouched; a null url throws here.
            if (url.isEmpty()) {
                return;
            }
            if (!url.startsWith("rtmp://")) {
                url = url.replace("webrtc", "rtmp");
            }
            // The Surface is created on each start and released when playback stops.
            if (surface == null) {
                surface = new Surface(textureView.getSurfaceTexture());
            }
            Surface s = surface;
            if (!playing) {
                if (sdk == null) {
                    sdk = new RtmpPlayerSdk(s, context.getApplicationContext());
                }
                sdk.SetListener_(new PlayerEventListener(this));
                sdk.Start(url, false);


                playing = true;
            }
            // Each start creates a new Timer. The poller runs after 100 ms and then every 200 ms
            // until it sees a final code.
            timer = new Timer();
            timer.schedule(new PlayerStatusTask(this), 100, 200);
        }
    }

    /**
     * 截屏
     */
    public void captureFrame(String url) {

        if (sdk != null && callback != null) {
            Bitmap m_finalBitmap = null;
            if (textureView != null) {
                // The grab is taken at half the view size and then scaled by 0.5 again, so a 1280
                // by 720 view yields a 320 by 180 bitmap. The JPEG written to baos is not what
                // gets returned.
                int width = textureView.getWidth() / 2;
                int height = textureView.getHeight() / 2;
                Bitmap bitmap = textureView.getBitmap(width, height);
                //质量压缩，把压缩后的数据存放到baos中
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                float num = (100 * 1024) / Float.valueOf(baos.toByteArray().length);

                float sqrt = (float) Math.sqrt(num);
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);

                m_finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                baos.reset();//重置baos即清空baos
            }

            // onCapture is still called, with a null bitmap, when no view is set.
            callback.onCapture(url, m_finalBitmap);
        }
    }

    /**
     * Tears down whether or not playing is set. The SDK, surface and timer are each freed only if
     * present, so a second call finds nothing to free.
     */
    public void release() {
        Log.e("22222", "run: ====");
        if (sdk != null) {
            sdk.Stop();
            sdk.Delete();
            sdk = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface PlayerCallback {
        void onCapture(String url, Bitmap bitmap);

        void onError();

        void onSuccess();
    }
}
