package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.data.modle.NewBaseData;

import rx.c.o;

public class NewBaseDataTransformer<R> implements o {
    @Override
    public Object o(Object response) {
        return transform((NewBaseData<R>) response);
    }

    public R transform(NewBaseData<R> source) {
        // Only isSuccess decides here; unlike BaseResultTransformer, no status code is exempt.
        // Throws with getMsg.
        if (!source.isSuccess()) {
            throw new IllegalStateException(source.getMsg());
        }
        return source.getResult();
    }
}
