/*
 * Mutable holder with no logic: the url, a file, two progress counts and an error with its text.
 * Every field stays null or zero until its setter runs, so a reader must tell which kind of event
 * it holds by which fields are set.
 */
package com.fenmenix.myvideo.util.cache;

import java.io.File;

/** One download event handed to the main thread: the url and its file, progress or error. */
public class DownloadMessage {

    private String url;
    private File file;
    /**
     * Progress as two longs; current divided by total gives the share done, so check total for
     * zero before dividing.
     */
    private long total;
    private long current;
    private Exception exception;
    /**
     * Text kept beside exception; either one may be null without the other.
     */
    private String exMsg;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getExMsg() {
        return exMsg;
    }

    public void setExMsg(String exMsg) {
        this.exMsg = exMsg;
    }
}
