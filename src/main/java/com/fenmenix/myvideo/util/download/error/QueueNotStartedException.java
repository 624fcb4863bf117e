/*
 * An unchecked exception with a fixed message, so callers need not declare it.
 */
package com.fenmenix.myvideo.util.download.error;

public class QueueNotStartedException extends IllegalStateException {

    public QueueNotStartedException(){
        super("Queue Download not started yet");
    }
}
