package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Single shared instance; each input is cast to BaseResult, so any other type throws
 * ClassCastException.
 */
final class BaseResultMapper implements rx.c.o {
	private static final BaseResultMapper INSTANCE = new BaseResultMapper();
	private BaseResultMapper() {}
	public static rx.c.o getInstance() {
		return INSTANCE;
	}
    @Override
    public Object o(Object httpResult) {
        return ApiClient.toObservable((BaseResult)httpResult);
    }
}
