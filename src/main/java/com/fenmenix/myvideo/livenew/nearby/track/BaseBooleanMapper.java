/*
 * A shared, stateless flatMap step for the cancelPraise branch of followUser. It casts each
 * response to BaseResult and returns the deferred observable from toBooleanObservable, which emits
 * true or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class BaseBooleanMapper implements Func1 {

    private static final BaseBooleanMapper INSTANCE =
            new BaseBooleanMapper();

    private BaseBooleanMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return TrackRepository.toBooleanObservable((BaseResult) result);
    }

}
