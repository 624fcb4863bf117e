/*
 * Singleton raw RxJava Func1 that casts each item to BaseResult and returns whatever
 * ApiClient.toObservable produces for it.
 */
package com.fenmenix.myvideo.util.api;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class BaseResultMapper implements Func1 {
	private static final BaseResultMapper INSTANCE = new BaseResultMapper();
	private BaseResultMapper() {}
	public static Func1 getInstance() {
		return INSTANCE;
	}
    @Override
    public Object call(Object httpResult) {
        return ApiClient.toObservable((BaseResult)httpResult);
    }
}
