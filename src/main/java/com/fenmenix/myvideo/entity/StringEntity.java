/*
 * Wraps one string result set by the constructor; toString shows it in single quotes, so a null
 * result prints as 'null'.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * @ClassName: StringEntity
 * @Description: 字符串实体类
 * 
 */
public class StringEntity extends BaseEntity {
	public String result;

	public StringEntity(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "StringEntity{" + "result='" + result + '\'' + '}';
	}
}
