/*
 * Shared, stateless filter for GetInfoFromNetService's bus subscription; it lets an Intent through
 * when isIntentPresent returns true, which is when the Intent is non-null.
 */
package com.fenmenix.myvideo.service;

import android.content.Intent;

import rx.functions.Func1;

final class NonNullIntentFilter implements Func1<Intent, Boolean> {

    private static final NonNullIntentFilter INSTANCE = new NonNullIntentFilter();

    private NonNullIntentFilter() {}

    public static Func1<Intent, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Intent obj) {
        return GetInfoFromNetService.isIntentPresent(obj);
    }
}
