package com.prilaVo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes in its native library, which has no build for the JVM: without it the
 * class loads, opens nothing, and gives a one-pixel still frame (SkyPower's iv_gif).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {
    }

    @Implementation
    protected static int getWidth(long handle) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return 1;
    }
}
