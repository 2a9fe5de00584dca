// Stand-in for Tencent's TRTC SDK (com.tencent.trtc.TRTCCloud). The SDK is served
// (com.tencent.liteav:LiteAVSDK_TRTC 13.2.0.20058), but its work is done by Android native libraries
// (jni/*/libliteavsdk.so, linked against libandroid, liblog, libEGL, libGLESv2, libOpenSLES) that do not load
// on the JVM, so this stands in for the live video. Live video is only rendered here: entering a room succeeds
// at once, and a remote view that is started shows a blank first frame the size of the screen. Events reach
// the listeners on the main thread, as the SDK's do.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final List<TRTCCloudListener> listeners = new ArrayList<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void addListener(TRTCCloudListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TRTCCloudListener listener) {
        listeners.remove(listener);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TRTCCloudListener l : new ArrayList<>(listeners)) {
                l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
            }
        });
    }

    public void exitRoom() {
    }

    public void startRemoteView(final String userId, final int streamType, TXCloudVideoView view) {
        final DisplayMetrics screen = view.getResources().getDisplayMetrics();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TRTCCloudListener l : new ArrayList<>(listeners)) {
                l.onFirstVideoFrame(userId, streamType, screen.widthPixels, screen.heightPixels);
            }
        });
    }

    public void stopAllRemoteView() {
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }
}
