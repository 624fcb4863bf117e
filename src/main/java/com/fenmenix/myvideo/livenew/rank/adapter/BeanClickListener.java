/*
 * Ties one ranking bean to a click handler: each click on the view it is set on forwards that bean
 * and the clicked view to the adapter's onTopClick.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.NewRankingEntity;

final class BeanClickListener implements View.OnClickListener {
	private final RankingAdapter adapter;
	private final NewRankingEntity.RankListBean bean;

	private BeanClickListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	private static View.OnClickListener createListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean) {
		return new BeanClickListener(adapter, bean);
	}

	/**
	 * Both factories build the same listener; the bean is captured when the listener is made.
	 */
	public static View.OnClickListener newListener(RankingAdapter adapter, NewRankingEntity.RankListBean bean) {
		return new BeanClickListener(adapter, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.onTopClick(bean, v);
	}
}
