/*
 * A StatusCallback in which every method does nothing, for callers that send a request but ignore
 * all of its outcomes.
 */
package com.fenmenix.myvideo.util.api;

public class EmptyCallback<T> implements StatusCallback<T> {

    @Override
    public void onNext(T response) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showContent(String content) {

    }

    @Override
    public void showButtonText(String buttonText) {

    }

    @Override
    public void onError(Object entity) {

    }

    @Override
    public void showHint(String hint) {

    }
}
