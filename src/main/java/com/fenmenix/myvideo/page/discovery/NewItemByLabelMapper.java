/*
 * A stateless Func1 that converts each NewItemByLabel into a feed item through the static
 * TopicDetailActivity.toFeedItem.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.NewItemByLabel;

import rx.functions.Func1;

final class NewItemByLabelMapper implements Func1 {

    private static final NewItemByLabelMapper INSTANCE = new NewItemByLabelMapper();

    private NewItemByLabelMapper() {
        // Singleton.
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object $newItem) {
        // The raw Func1 leaves this cast as the only type check. Other types throw
        // ClassCastException.
        return TopicDetailActivity.toFeedItem((NewItemByLabel) $newItem);
    }
}
