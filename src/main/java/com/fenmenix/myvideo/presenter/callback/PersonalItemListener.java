/*
 * Adds open, share and follow-toggle callbacks to the item action listener.
 */
package com.fenmenix.myvideo.presenter.callback;

public interface PersonalItemListener<T> extends ItemActionListener<T>{
    void onItemOpen(T t);
    void onItemShare(T t);
    void onItemFollowChanged(T t,boolean follow);
}
