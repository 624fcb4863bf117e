/*
 * Lets a view show and hide a loading indicator on request.
 */
package com.fenmenix.myvideo.mvp;

public interface ProgressView {
    public void showLoading();
    public void hideLoading();
}
