package app.net.probe;

import android.os.Environment;

import java.io.File;

/**
 * Turns a path of ClipCache into a file path: absolute paths stay, others are taken under the
 * external storage directory.
 */
public class PathResolver {
    public static String resolve(String path) {
        if (path.startsWith("/")) {
            return path;
        }
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }
}
