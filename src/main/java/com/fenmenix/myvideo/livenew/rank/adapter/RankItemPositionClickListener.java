/*
 * Carries a ranking bean and a position to a click: each click on the view it is set on calls the
 * adapter's onItemClick with that bean, the position and the clicked view.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.NewRankingEntity;

final class RankItemPositionClickListener implements View.OnClickListener {
	private final RankingAdapter adapter;
	private final NewRankingEntity.RankListBean bean;
	private final int position;

	private RankItemPositionClickListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	private static View.OnClickListener createListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean, int i) {
		return new RankItemPositionClickListener(adapter, bean, i);
	}

	/**
	 * Both factories build the same listener; the position is fixed at creation and is not updated
	 * later.
	 */
	public static View.OnClickListener newListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean, int i) {
		return new RankItemPositionClickListener(adapter, bean, i);
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(bean, position, v);
	}
}
