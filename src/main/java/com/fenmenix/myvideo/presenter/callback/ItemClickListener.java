/*
 * Callback that receives the clicked item, typed by the generic parameter.
 */
package com.fenmenix.myvideo.presenter.callback;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}
