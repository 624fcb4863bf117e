/*
 * Shared single-instance Func1 that casts each value to List and returns what
 * NearActivity.isNonNull gives for it.
 */
package com.fenmenix.myvideo.page.discovery;

import java.util.List;

import rx.functions.Func1;

final class NearListMapFunc implements Func1 {

    private static final NearListMapFunc instance = new NearListMapFunc();

    private NearListMapFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        return NearActivity.isNonNull((List) list);
    }
}
