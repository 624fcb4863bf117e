/*
 * Shared stateless RxJava mapper that casts each emitted value to a Map and passes it to
 * UserApiClient.flattenSpaces, turning the date-keyed space response into a flat list.
 */
package com.fenmenix.myvideo.data.user;

import java.util.Map;

import rx.functions.Func1;

final class FlattenSpacesFunc implements Func1 {
    private static final FlattenSpacesFunc INSTANCE = new FlattenSpacesFunc();

    private FlattenSpacesFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UserApiClient.flattenSpaces((Map) o);
    }
}
