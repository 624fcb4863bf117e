/*
 * A shared, stateless flatMap step for the savePraise branch of followUser. It casts each response
 * to BaseResult and returns the deferred observable from toNewBooleanObservable, which emits true
 * or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class ResultBooleanMapper implements Func1 {

    private static final ResultBooleanMapper INSTANCE =
            new ResultBooleanMapper();

    private ResultBooleanMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return TrackRepository.toNewBooleanObservable((BaseResult) result);
    }

}
