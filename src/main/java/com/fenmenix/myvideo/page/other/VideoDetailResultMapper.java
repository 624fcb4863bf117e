/*
 * Shared, stateless Func1 that returns VideoDetailActivity.isResultOk for each BaseResult. A
 * stream can therefore test results without holding an activity reference.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class VideoDetailResultMapper implements Func1 {
    private static final VideoDetailResultMapper instance = new VideoDetailResultMapper();

    private VideoDetailResultMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        return VideoDetailActivity.isResultOk((BaseResult) result);
    }
}
