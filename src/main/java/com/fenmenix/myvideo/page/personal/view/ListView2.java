/*
 * Paged list view contract: refresh replaces the data, more appends to it, and errors arrive
 * through ErrorCallback.
 */
package com.fenmenix.myvideo.page.personal.view;

import com.fenmenix.myvideo.page.personal.callback.ErrorCallback;

import java.util.List;

public interface ListView2<T> extends ErrorCallback{
    void showRefreshData(List<T> infos);
    void showMoreData(List<T> infos);
}
