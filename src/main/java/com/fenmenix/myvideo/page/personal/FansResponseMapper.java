/*
 * Exposes the static FansActivity.isNotNull check as one shared, stateless RxJava Func1.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

final class FansResponseMapper implements Func1 {
    private static final FansResponseMapper INSTANCE = new FansResponseMapper();
    private FansResponseMapper() {
    }
    public static Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object value) {
        // Passes the value on without a cast, so input of any type is accepted.
        return FansActivity.isNotNull(value);
    }
}
