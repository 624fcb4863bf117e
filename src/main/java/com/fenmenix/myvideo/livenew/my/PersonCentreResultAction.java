/*
 * RxJava success callback bound to one PersonCentreFragment: call casts each emitted item to
 * BaseResult and passes it to the fragment's handleMoney. If the stream emits any other type, the
 * cast throws a ClassCastException inside the subscriber.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class PersonCentreResultAction implements rx.functions.Action1 {
    private final PersonCentreFragment fragment;

    private PersonCentreResultAction(PersonCentreFragment personCentreFragment) {
        this.fragment = personCentreFragment;
    }

    private static rx.functions.Action1 createAction(PersonCentreFragment personCentreFragment) {
        return new PersonCentreResultAction(personCentreFragment);
    }

    public static rx.functions.Action1 of(PersonCentreFragment personCentreFragment) {
        return new PersonCentreResultAction(personCentreFragment);
    }

    @Override
    public void call(Object result) {
        this.fragment.handleMoney((BaseResult) result);
    }
}
