/*
 * Lets a view receive the presenter it works with, typed by T.
 */
package com.fenmenix.myvideo.mvp;

public interface PresenterView<T> {
    void setPresenter(T presenter);
}
