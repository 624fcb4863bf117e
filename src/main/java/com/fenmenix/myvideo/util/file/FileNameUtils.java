package com.fenmenix.myvideo.util.file;

/** File names from paths. */
public class FileNameUtils {

    /** The last path segment ("a/b/c.mp4" gives "c.mp4"). */
    public static String fromPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
