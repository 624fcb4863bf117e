/*
 * Single shared, stateless RxJava error callback: call casts the item to Throwable and passes it
 * to the static OtherPersonCentreFragment.onAddBlackError, so no fragment instance is needed.
 */
package com.fenmenix.myvideo.livenew.my;

final class OtherPersonCentreSecondErrorAction implements rx.functions.Action1 {
    private static final OtherPersonCentreSecondErrorAction INSTANCE = new OtherPersonCentreSecondErrorAction();

    private OtherPersonCentreSecondErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        OtherPersonCentreFragment.onAddBlackError((Throwable) throwable);
    }
}
