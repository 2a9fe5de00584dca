package app.net.probe;

/**
 * Strings of the attribution SDK. The first commit does not give the clipboard marker and the
 * expiry prefix; these values stand for them. The invalid IMEIs are the all-zero IMEI (15 digits)
 * and MEID (14 digits) that emulators report.
 */
public class SdkConstants {
    public static final String CLIP_MARKER = "#openinstall#";
    public static final String EXPIRY_PREFIX = "expire=";
    public static final String INVALID_IMEI = "000000000000000";
    public static final String INVALID_IMEI_ALT = "00000000000000";
}
