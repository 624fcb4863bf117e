/*
 * Wraps an RxJava Action1 that remembers a rank activity and a list position, and when called
 * casts the emitted object to NewBaseResult and passes it with that position to the activity's
 * handleRankResult.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Action1;

final class LiveRankResultCallback implements Action1 {

	private final LiveActiveRankActivity activity;

	private final int position;

	private LiveRankResultCallback(LiveActiveRankActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	private static Action1 newCallback(LiveActiveRankActivity activity, int position) {
		return new LiveRankResultCallback(activity, position);
	}

	public static Action1 create(LiveActiveRankActivity activity, int position) {
		return new LiveRankResultCallback(activity, position);
	}

	@Override
	public void call(Object result) {
		// An emission that is not a NewBaseResult throws ClassCastException here.
		activity.handleRankResult(position, (NewBaseResult)result);

	}
}
