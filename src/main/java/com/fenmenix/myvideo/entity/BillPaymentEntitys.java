/*
 * Response wrapper holding a single BillPaymentEntity as its result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 主播账单打款接口对象类
 * 
 */
public class BillPaymentEntitys extends BaseEntity{
	public BillPaymentEntity result;

}
