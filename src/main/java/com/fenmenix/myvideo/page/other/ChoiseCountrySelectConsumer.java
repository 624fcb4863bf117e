/*
 * Casts each emitted item to String and passes it to the activity's searchSafely. A null item
 * reaches the activity as null, since the cast accepts it.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ChoiseCountrySelectConsumer implements Action1 {
    private final ChoiseCountryActivity activity;

    private ChoiseCountrySelectConsumer(ChoiseCountryActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChoiseCountryActivity activity) {
        return new ChoiseCountrySelectConsumer(activity);
    }

    /**
     * Returns a new consumer on every call.
     */
    public static Action1 create(ChoiseCountryActivity activity) {
        return new ChoiseCountrySelectConsumer(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.searchSafely((String) obj);
    }
}
