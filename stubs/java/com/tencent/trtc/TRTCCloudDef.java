// Stand-in for the constants and parameter holders of Tencent's TRTC SDK (com.tencent.trtc.TRTCCloudDef). The
// SDK is served, but its native libraries do not load on the JVM, so it stands in (see TRTCCloud).
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;

    public static final int TRTC_VIDEO_ROTATION_0 = 0;
    public static final int TRTC_VIDEO_ROTATION_90 = 1;
    public static final int TRTC_VIDEO_ROTATION_180 = 2;
    public static final int TRTC_VIDEO_ROTATION_270 = 3;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
    }

    public static class TRTCRenderParams {
        public int fillMode;
        public int mirrorType;
        public int rotation;
    }
}
