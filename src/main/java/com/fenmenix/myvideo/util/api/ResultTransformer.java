package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;

/** Unwraps a BaseResult to its result; a failed result goes to onError as in ApiClient. */
public class ResultTransformer {

    public static <T> Observable.Transformer<BaseResult<T>, T> create() {
        return observable -> observable.<BaseResult<T>>flatMap(ApiClient::toObservable)
                .map(BaseResult::getResult);
    }
}
