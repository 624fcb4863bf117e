/*
 * Scroll listener that keeps the RecyclerView given at construction and overrides no scroll
 * callbacks.
 */
package com.fenmenix.myvideo.page.personal.listener;

import android.support.v7.widget.RecyclerView;

public class PersonalScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView mRecyclerView;

    public PersonalScrollListener(RecyclerView view) {
        mRecyclerView = view;
    }
}
