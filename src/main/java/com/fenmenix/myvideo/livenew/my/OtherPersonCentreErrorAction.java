/*
 * Stateless RxJava error callback shared as one static instance; call casts the item to Throwable
 * and passes it to the static OtherPersonCentreFragment.onRemoveBlackError.
 */
package com.fenmenix.myvideo.livenew.my;

final class OtherPersonCentreErrorAction implements rx.functions.Action1 {
    private static final OtherPersonCentreErrorAction INSTANCE = new OtherPersonCentreErrorAction();

    private OtherPersonCentreErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        OtherPersonCentreFragment.onRemoveBlackError((Throwable) throwable);
    }
}
