package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state, so one shared instance serves every call. Errors go to a static handler.
 */
final class OtherPersonCentreErrorAction implements rx.c.c_2 {
    private static final OtherPersonCentreErrorAction INSTANCE = new OtherPersonCentreErrorAction();

    private OtherPersonCentreErrorAction() {
    }

    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        OtherPersonCentreFragment.onRemoveBlackError((Throwable) obj);
    }
}
