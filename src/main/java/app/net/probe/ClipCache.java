/*
 * Holds a shared instance slot with its lock, a fixed set of path strings, a reusable builder, and
 * a check whether any candidate file exists.
 */
package app.net.probe;

import java.io.File;

public class ClipCache {
    public static final Object lock = new Object();

    public static ClipCache instance;

    public final String[] paths = new String[]{"", "", "", "", "", ""};

    /**
     * Resolves each candidate through PathResolver and stops at the first file that exists; an
     * empty array returns false.
     */
    public final boolean anyExists(String[] candidates) {
        int i = 0;
        int length = candidates.length;
        while (i < length) {
            if (new File(PathResolver.resolve(candidates[i])).exists()) {
                return true;
            }
            i++;
        }
        return false;
    }

    public StringBuilder builder = new StringBuilder();
}
