/*
 * Reads the primary clip without failing on clipboard errors, and returns a placeholder clip on
 * some calls when the clipboard gives nothing while the tracked activity has focus. The
 * constructor resolves the signal flag once into the shared SdkSettings, so later readers reuse
 * the stored value.
 */
package app.net.probe;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import app.app.util.ManifestUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.DelayQueue;

public class ClipboardReader {

    /**
     * Comes from the manifest meta-data; an absent entry means true, and any string other than
     * "true" (case ignored) means false.
     */
    public final boolean signalEnabled;

    public final DelayQueue<DelayedTask> delayQueue = new DelayQueue<>();

    public ClipboardManager clipboard;

    /**
     * Held weakly so the reader does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef = null;

    public int focusCount = 0;

    public ClipboardReader(Context context) {
        SdkSettings settings = SdkSettings.instance;
        if (settings.pasteboardSignal == null) {
            Object value = ManifestUtils.getMetaData(settings.context, "com.openinstall.PB_SIGNAL");
            boolean parseBoolean;
            if (value != null) {
                try {
                    parseBoolean = Boolean.parseBoolean(String.valueOf(value));
                } catch (Exception e) {
                    parseBoolean = true;
                }
            } else {
                parseBoolean = true;
            }
            settings.pasteboardSignal = parseBoolean;
        }
        this.signalEnabled = settings.pasteboardSignal;
        // clipboard stays null if the service lookup throws; readClip then catches the resulting
        // failure and falls back to focusFallback.
        try {
            this.clipboard = (ClipboardManager) context.getSystemService("clipboard");
        } catch (Throwable th) {
        }
    }

    public final ClipData readClip() {
        ClipData data = null;
        ClipDescription description = null;
        try {
            description = this.clipboard.getPrimaryClipDescription();
        } catch (Throwable th) {
        }
        if (description == null) {
            return focusFallback();
        }
        // A clip offering neither text type is replaced by an empty plain-text clip labelled
        // "custom" instead of being read.
        boolean hasPlainText = description.hasMimeType("text/plain");
        if (!(description.hasMimeType("text/html") | hasPlainText)) {
            return ClipData.newPlainText("custom", "");
        }
        try {
            data = this.clipboard.getPrimaryClip();
        } catch (Throwable th) {
        }
        return data == null ? focusFallback() : data;
    }

    // Every third call while the activity has window focus yields a placeholder clip
    public final ClipData focusFallback() {
        WeakReference<Activity> reference = this.activityRef;
        Activity activity;
        boolean hasWindowFocus;
        if (reference != null && (activity = reference.get()) != null) {
            hasWindowFocus = activity.hasWindowFocus();
        } else {
            hasWindowFocus = false;
        }
        // The counter advances only on focused calls and is not reset when focus is lost; focused
        // calls one and two return null, and the third returns the placeholder and resets it.
        if (hasWindowFocus && ++this.focusCount >= 3) {
            this.focusCount = 0;
            return ClipData.newPlainText("custom", "app focus");
        }
        return null;
    }
}
