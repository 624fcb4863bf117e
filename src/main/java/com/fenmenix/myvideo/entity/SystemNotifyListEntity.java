/*
 * Carries system notifications as a public ArrayList of SystemNotify items.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

/**
 * @ClassName: SystemNotifyListEntity
 * @Description: 系统通知列表返回数据
 * 
 */
public class SystemNotifyListEntity extends BaseEntity {
	public ArrayList<SystemNotify> result;

}
