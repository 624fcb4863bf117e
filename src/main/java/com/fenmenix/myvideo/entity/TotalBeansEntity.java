/*
 * Carries an earnings total as a string, with extraData typed as Object so it can hold any value;
 * toString prints both.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 
 * @ClassName: TotalBeansEntity
 * @Description: 收益
 */
public class TotalBeansEntity extends BaseEntity {
	public String result;
	public Object extraData;

	@Override
	public String toString() {
		return "TotalBeansEntity{" + "result='" + result + '\''
				+ ", extraData=" + extraData + '}';
	}
}
