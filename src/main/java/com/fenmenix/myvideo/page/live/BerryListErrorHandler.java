package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

/**
 * Holds one BerryListActivity and a flag fixed at creation. Every error goes to onBerryError with
 * that same flag.
 */
final /* synthetic */ class BerryListErrorHandler implements Action1 {
    private final BerryListActivity arg$1;
    private final boolean arg$2;

    private BerryListErrorHandler(BerryListActivity berryListActivity, boolean z) {
        this.arg$1 = berryListActivity;
        this.arg$2 = z;
    }

    private static Action1 get$Lambda(BerryListActivity berryListActivity, boolean z) {
        return new BerryListErrorHandler(berryListActivity, z);
    }

    public static Action1 lambdaFactory$(BerryListActivity berryListActivity, boolean z) {
        return new BerryListErrorHandler(berryListActivity, z);
    }

    @Override
    public void call(Object obj) {
        // The value must be a Throwable. Any other type throws ClassCastException here.
        this.arg$1.onBerryError(this.arg$2, (Throwable) obj);
    }
}
