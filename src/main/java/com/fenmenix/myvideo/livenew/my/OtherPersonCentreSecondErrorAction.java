package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state, so one instance is shared. The Throwable goes to the fragment's static
 * onAddBlackError.
 */
final class OtherPersonCentreSecondErrorAction implements rx.c.c_2 {
    private static final OtherPersonCentreSecondErrorAction INSTANCE = new OtherPersonCentreSecondErrorAction();

    private OtherPersonCentreSecondErrorAction() {
    }

    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        OtherPersonCentreFragment.onAddBlackError((Throwable) obj);
    }
}
