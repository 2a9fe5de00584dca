package app.callback;

/**
 * Set on a room's controller fragment by its activity: told of each coin action (10 = coins added,
 * other codes = a push) so the activity can play the sound.
 */
public interface ActionListener {
    void onAction(int action);
}
