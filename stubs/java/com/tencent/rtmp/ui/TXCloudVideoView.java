// Stand-in for the video view of Tencent's LiteAV / TRTC SDK (com.tencent.rtmp.ui.TXCloudVideoView). The SDK
// is served, but its native libraries do not load on the JVM, so it stands in (see TRTCCloud). It is a frame
// holding one TextureView that the stand-in TRTCCloud renders into; no stream reaches it here, so the picture
// stays blank.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private final TextureView videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureView(context) {
            @Override
            public Bitmap getBitmap(int width, int height) {
                // A blank frame of the asked size for captures.
                return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            }
        };
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextureView getVideoView() {
        return videoView;
    }
}
