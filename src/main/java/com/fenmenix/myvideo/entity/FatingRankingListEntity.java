/*
 * Response wrapper around a list of RankingEntity items, given at construction.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

public class FatingRankingListEntity extends BaseEntity {

	public List<RankingEntity> result;

	public FatingRankingListEntity(List<RankingEntity> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Prints only the list; the inherited status fields are omitted.
		return "FatingRankingListEntity{" +
				"result=" + result +
				'}';
	}
}
