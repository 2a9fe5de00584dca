package app.callback;

/**
 * Set on a room's controller fragment by its activity; while set, the fragment runs its room
 * refresh loop. The activity keeps the process alive with GrayService during play.
 */
public interface AutoPushHelper {
    void startGrayService();

    void stopGrayService();
}
