/*
 * A shared, stateless map step for toggleFavorite. It turns each response, cast to BaseResult,
 * into its isOk flag, so a failure arrives as false rather than as an error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class IsOkMapper implements Func1 {

    private static final IsOkMapper INSTANCE =
            new IsOkMapper();

    private IsOkMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return TrackRepository.isOk((BaseResult) result);
    }

}
