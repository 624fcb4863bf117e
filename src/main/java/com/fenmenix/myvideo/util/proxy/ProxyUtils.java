package com.fenmenix.myvideo.util.proxy;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers of the media cache proxy. */
public class ProxyUtils {

    /** A file name for the url or path: its last segment, with characters files can't hold replaced. */
    public static String getValidFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url.split("\\?")[0];
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** The exception and its stack trace as text. */
    public static String getExceptionMessage(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
