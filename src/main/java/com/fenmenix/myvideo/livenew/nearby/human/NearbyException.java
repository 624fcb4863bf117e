/*
 * Checked exception that HumanRepository raises instead of a plain Throwable when a like request
 * fails with code 4001; every constructor passes its arguments straight to Exception.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

public class NearbyException extends Exception {
    public NearbyException() {
        super();
    }

    public NearbyException(String detailMessage) {
        super(detailMessage);
    }

    public NearbyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NearbyException(Throwable throwable) {
        super(throwable);
    }

    public NearbyException(String detailMessage, Throwable throwable, boolean
            enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
    }
}
