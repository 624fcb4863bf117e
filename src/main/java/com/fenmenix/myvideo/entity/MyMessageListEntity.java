/*
 * Response holding a list of MyMessageEntity items; toString prints only that list.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

public class MyMessageListEntity extends BaseEntity {

	public List<MyMessageEntity> result;

	@Override
	public String toString() {
		return "MyMessageListEntity{" +
				"result=" + result +
				'}';
	}
}
