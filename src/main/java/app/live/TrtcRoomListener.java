/*
 * Handles room events for one TrtcPlayer. On a successful entry it starts rendering the owner's
 * roomId stream into the stored view in fit mode. On a first video frame it records the size and
 * calls the owner's onSuccess. It reads and writes the owner's public fields directly and depends
 * on startPlaying having set trtcCloud.
 */
package app.live;

import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 腾讯视频接口事件监听器
 */
public class TrtcRoomListener extends TRTCCloudListener {
    public final TXCloudVideoView videoView;
    public final TrtcPlayer owner;

    public TrtcRoomListener(TrtcPlayer trtcPlayer, TXCloudVideoView view) {
        owner = trtcPlayer;
        videoView = view;
    }

    /**
     * 加入房间回调
     *
     * @param result 大于 0 表示进房成功
     */
    @Override
    public void onEnterRoom(long result) {
        if (result > 0) {
            Log.d("trtcplayer", new StringBuilder("Enter room succeed")
                    .append(owner.roomId)
                    .toString());

            // Renders into the view captured at construction, which startPlaying passes in
            // together with the owner.
            owner.trtcCloud.startRemoteView(owner.roomId, 0, videoView);

            TRTCCloudDef.TRTCRenderParams trtcRenderParams = new TRTCCloudDef.TRTCRenderParams();
            trtcRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            trtcRenderParams.mirrorType = 2;
            owner.trtcCloud.setRemoteRenderParams(owner.roomId, 0, trtcRenderParams);
        } else {
            Log.d("trtcplayer", "Enter room failed");
        }
    }

    /**
     * 首帧画面视频回调
     *
     * @param recvUserId   视频源 `userId`
     * @param streamType   视频流类型
     * @param streamWidth  视频分辨率宽度。
     * @param streamHeight 视频分辨率高度。
     */
    @Override
    public void onFirstVideoFrame(String recvUserId, int streamType, int streamWidth, int streamHeight) {
        Log.d("trtcplayer", "onFirstAudioFrame" + recvUserId + "==" + streamType + "==" + streamWidth + "==" + streamHeight);
        // Both width and height must differ. With 0 by 0 stored, a 1280 by 720 frame updates the
        // size and fires onSuccess. A later 1280 by 1080 frame does neither, because the width
        // matches.
        if (owner.videoWidth != streamWidth && owner.videoHeight != streamHeight) {
            owner.videoWidth = streamWidth;
            owner.videoHeight = streamHeight;
            if (owner.callback != null) {
                owner.callback.onSuccess();
            }
        }
    }
}
