/*
 * Unwraps a BaseResult inside Observable.map, returning the payload or throwing
 * IllegalStateException with the server message, which RxJava routes to onError.
 */
package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

public class BaseResultTransformer<R> implements Func1 {

    @Override
    public Object call(Object response) {
        return transform((BaseResult<R>)response);
    }

    public R transform(BaseResult<R> source){
        // Passes when isOk() is true or statusCodeI is 1000, so a result that is not ok but
        // carries code 1000 still returns its payload.
        if(!source.isOk()&&source.statusCodeI!=1000){
            throw new IllegalStateException(source.getMessage());
        }
        return source.getResult();
    }
}
