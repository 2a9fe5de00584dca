/*
 * Plays a machine's live video from a real-time room into a TXCloudVideoView. startPlaying must
 * come first: it takes the shared TRTCCloud instance, registers a new TrtcRoomListener and calls
 * enterRoom. The listener then starts the remote view and reports the first frame through
 * CaptureCallback. setRotation, captureFrame, enterRoom and exitRoom act on that shared instance
 * and do nothing until startPlaying has set trtcCloud.
 */
package app.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.bean.GameItem;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.ByteArrayOutputStream;

import app.user.UserManager;

public class TrtcPlayer {

    public Context context;
    public TXCloudVideoView videoView;
    public TRTCCloud trtcCloud;
    public String roomId = "6201009";
    public CaptureCallback callback;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public GameItem.DataBean dataBean;
    /**
     * Static, so all TrtcPlayer instances share it. A later startPlaying on any instance removes
     * the previous listener from the shared cloud.
     */
    private static TrtcRoomListener roomListener;

    public TrtcPlayer(Context context) {
        this.context = context;
    }

    /**
     * Acts only after startPlaying has set trtcCloud. The app id is parsed from the machine's key
     * field, so a non-numeric value throws NumberFormatException.
     */
    public void enterRoom(String strRoomId, GameItem.DataBean data) {
        if (trtcCloud != null) {
            this.dataBean = data;
            roomId = strRoomId;
            // Zeroing the size lets TrtcRoomListener treat the next first frame as new and call
            // onSuccess again.
            videoWidth = 0;
            videoHeight = 0;
            TRTCCloudDef.TRTCParams mTRTCParams = new TRTCCloudDef.TRTCParams();
            mTRTCParams.sdkAppId = Integer.parseInt(this.dataBean.getMachine_live_key1());
            mTRTCParams.userId = UserManager.getInstance().getUserId();
            mTRTCParams.strRoomId = strRoomId;
            mTRTCParams.userSig = this.dataBean.getMachine_live_sig1();
            mTRTCParams.role = 21;
            trtcCloud.enterRoom(mTRTCParams, 1);

        }
    }

    public void startPlaying(GameItem.DataBean data, TXCloudVideoView view) {
        this.dataBean = data;
        videoView = view;
        // The room id from the machine data is also passed as the remote stream id in
        // startRemoteView and setRemoteRenderParams, so both address the same stream.
        roomId = data.getMachine_live_url1();
        //获取单例
        trtcCloud = TRTCCloud.sharedInstance(context);
        // The listener added by an earlier call is removed from the shared instance first, so
        // only one listener is registered at a time.
        if (roomListener != null) {
            trtcCloud.removeListener(roomListener);
        }
        roomListener = new TrtcRoomListener(this, view);
        trtcCloud.addListener(roomListener);
        enterRoom(this.dataBean.getMachine_live_url1(), data);
    }

    /**
     * 播放视频时截屏
     */
    public void captureFrame(String url) {
        if (trtcCloud != null && callback != null) {
            Bitmap m_finalBitmap = null;
            if (videoView != null && videoView.getVideoView() != null) {
                // Sizing matches RtmpPlayerController.captureFrame: half the view size, then
                // scaled by 0.5, so a 1280 by 720 view gives 320 by 180. A null bitmap is passed
                // when the inner video view is missing.
                int width = videoView.getWidth() / 2;
                int height = videoView.getHeight() / 2;
                Bitmap bitmap = videoView.getVideoView().getBitmap(width, height);

                //质量压缩，把压缩后的数据存放到baos中
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                float num = (float) (100.00 * 1024) / Float.valueOf(baos.toByteArray().length);
                float sqrt = (float) Math.sqrt(num);
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                m_finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                baos.reset();//重置baos即清空baos
            }

            callback.onCapture(url, m_finalBitmap);
        }
    }

    /**
     * 设置旋转参数
     */
    public void setRotation(int rotation) {
        if (trtcCloud != null) {
            TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            renderParams.mirrorType = 2;
            renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            // Only 0, 90, 180 and 270 change the rotation. Any other value, such as 45, keeps the
            // 180 set above.
            switch (rotation) {
                case 90:
                    renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
                    break;
                case 180:
                    renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
                    break;
                case 270:
                    renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
                    break;
                case 0:
                    renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
                    break;

            }
            trtcCloud.setRemoteRenderParams(roomId, 0, renderParams); // 更新远端画面渲染参数
        }

    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Stops remote rendering before leaving the room. trtcCloud and the listener stay
        // registered for a later startPlaying.
        if (trtcCloud != null) {
            Log.d("trtcplayer", "exitRoom");
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }
    }

    public interface CaptureCallback {
        void onCapture(String url, Bitmap bitmap);

        /**
         * Called by TrtcRoomListener when a first frame arrives with a new size.
         */
        void onSuccess();
    }
}
