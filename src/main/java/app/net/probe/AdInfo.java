package app.net.probe;

/**
 * The advertising id and the user's "limit ad tracking" choice, as the Google Play services
 * identifier service reports them.
 */
public class AdInfo {
    public final String id;
    public final boolean limitAdTracking;

    public AdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
