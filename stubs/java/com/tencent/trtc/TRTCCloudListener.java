// Stand-in for the event listener of Tencent's TRTC SDK (com.tencent.trtc.TRTCCloudListener). The SDK is
// served, but its native libraries do not load on the JVM, so it stands in (see TRTCCloud). Only the events
// the stand-in TRTCCloud reports.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** result > 0: entered the room after that many milliseconds; < 0: an error code. */
    public void onEnterRoom(long result) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }
}
