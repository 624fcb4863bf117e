/*
 * Callback for a tapped recharge card, receiving its item and list position.
 */
package com.fenmenix.myvideo.livenew.my.listener;

import com.fenmenix.myvideo.entity.RechargeItemEntity;

/**
 *充值 点击兑换按钮事件
 */
public interface OnRechargeItemClickListener {
    void onItemClick(RechargeItemEntity data,int position);
}
