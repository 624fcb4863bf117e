/*
 * Same unwrapping as BaseResultTransformer for NewBaseData: returns getResult() when isSuccess()
 * holds, and otherwise throws IllegalStateException with getMsg().
 */
package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.data.modle.NewBaseData;

import rx.functions.Func1;

public class NewBaseDataTransformer<R> implements Func1 {
    @Override
    public Object call(Object response) {
        return transform((NewBaseData<R>) response);
    }

    public R transform(NewBaseData<R> source) {
        if (!source.isSuccess()) {
            throw new IllegalStateException(source.getMsg());
        }
        return source.getResult();
    }
}
