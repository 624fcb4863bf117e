/*
 * A checked exception with a fixed message, so callers must catch it or declare it.
 */
package com.fenmenix.myvideo.util.download.error;

public class QueueInProgressException extends IllegalAccessException {

    public QueueInProgressException(){
        super("queue download is already in progress");
    }
}
