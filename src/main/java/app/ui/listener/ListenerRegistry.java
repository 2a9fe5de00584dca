/*
 * Lazily creates one shared registry holding a list of ActivityListener entries; register only
 * makes sure that instance exists.
 */
package app.ui.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide list of the open game activities, set up by the Application.
 */
public class ListenerRegistry {

    private static ListenerRegistry instance;

    public final List<ActivityListener> listeners = new ArrayList<>();

    public static void register(Context context) {
        getInstance(context);
    }

    /**
     * The context argument is not used; synchronized keeps two first calls from making two
     * instances.
     */
    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public interface ActivityListener {
    }
}
