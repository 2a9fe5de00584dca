package app.data;

/**
 * The attribution SDK's configuration: ids the app may give instead of letting the SDK read them
 * (ImeiProvider, GoogleAdIdProvider). A value not given is null; this app gives none.
 */
public class Config {

    public String adId;
    public String imei;
    public boolean imeiDisabled;

    public static boolean hasValue(String value) {
        return value != null;
    }

    public static class Builder {
        public Config build() {
            return new Config();
        }
    }
}
