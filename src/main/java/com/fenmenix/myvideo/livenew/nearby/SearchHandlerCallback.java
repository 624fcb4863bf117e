/*
 * Handler.Callback that passes every message to SearchLocationActivity.handleSearchMessage.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.os.Handler;
import android.os.Message;

/**
 * Calls {@link SearchLocationActivity#handleSearchMessage(Message)}.
 * @see Handler.Callback
 */
final class SearchHandlerCallback implements Handler.Callback{
    private final SearchLocationActivity activity;

    private SearchHandlerCallback(SearchLocationActivity activity) {
        this.activity = activity;
    }

    public static Handler.Callback create(SearchLocationActivity activity) {
        return new SearchHandlerCallback(activity);
    }

    @Override public boolean handleMessage(Message msg) {
        // The activity's boolean becomes the handled flag. Returning false lets the Handler fall
        // back to its own handleMessage.
        return activity.handleSearchMessage(msg);
    }
}
