package app.net.probe;

import android.content.Context;

/**
 * Settings of the attribution SDK read from the manifest once: pasteboardSignal stays null until
 * ClipboardReader has read com.openinstall.PB_SIGNAL.
 */
public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();

    public Context context;
    public Boolean pasteboardSignal;
}
