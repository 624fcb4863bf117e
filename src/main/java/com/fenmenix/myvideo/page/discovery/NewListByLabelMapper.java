/*
 * A stateless Func1 that maps a NewListByLabel to whatever the static
 * TopicDetailActivity.toViewObservable returns for it.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.NewListByLabel;

import rx.functions.Func1;

final class NewListByLabelMapper implements Func1 {

    private static final NewListByLabelMapper INSTANCE = new NewListByLabelMapper();

    private NewListByLabelMapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $data) {
        // The result is passed downstream unchanged. A value that is not a NewListByLabel fails
        // the cast with ClassCastException.
        return TopicDetailActivity.toViewObservable((NewListByLabel) $data);
    }
}
