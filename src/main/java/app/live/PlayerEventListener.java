/*
 * Receives the RTMP player's file events for RtmpPlayerController. Each event's error code and
 * message are joined into text such as "7  ====  msg".
 */
package app.live;

import com.aldavia.RtmpPlayerSdk;

public class PlayerEventListener implements RtmpPlayerSdk.RtmpPlayerSdkListener {
    public PlayerEventListener(RtmpPlayerController owner) {
    }

    @Override
    public void OnRtmpFileEvent(int code, int errCode, String message) {

        StringBuilder msg = new StringBuilder().append("").append(errCode).append("  ====  ").append(message);
    }
}
