/*
 * RxJava success callback bound to one OtherPersonCentreFragment: call casts the emitted item to
 * BaseResult and hands it to the fragment's onRemoveBlackResult. Unlike the matching static error
 * action, it needs a fragment, so of builds a new instance each time.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class OtherPersonCentreResultAction implements rx.functions.Action1 {
    private final OtherPersonCentreFragment fragment;

    private OtherPersonCentreResultAction(OtherPersonCentreFragment otherPersonCentreFragment) {
        this.fragment = otherPersonCentreFragment;
    }

    private static rx.functions.Action1 createAction(OtherPersonCentreFragment otherPersonCentreFragment) {
        return new OtherPersonCentreResultAction(otherPersonCentreFragment);
    }

    public static rx.functions.Action1 of(OtherPersonCentreFragment otherPersonCentreFragment) {
        return new OtherPersonCentreResultAction(otherPersonCentreFragment);
    }

    @Override
    public void call(Object result) {
        this.fragment.onRemoveBlackResult((BaseResult) result);
    }
}
