/*
 * Response with a list of strings as its result and an untyped extraData object.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

/**
 * 钻石支付渠道列表
 */
public class DiamondPayChannelEntity extends BaseEntity {

	public Object extraData;
	public List<String> result;

	@Override
	public String toString() {
		// Prints extraData and the list, omitting the inherited status fields.
		return "DiamondPaymentEntity{" +
				"extraData=" + extraData +
				", result=" + result +
				'}';
	}
}
