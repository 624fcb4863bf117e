/*
 * Holds one diamond transaction, with amount, transaction number and diamond count all kept as
 * strings; it can be written by Java serialization, and toString prints every field quoted.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: TradingDiamondsEntity
 * @Description: 交易钻石
 * 
 */
public class TradingDiamondsEntity implements Serializable {
	public String amount;
	public String transactionNo;
	public String diamondCount;

	@Override
	public String toString() {
		return "Diamonds{" + "amount='" + amount + '\'' + ", transactionNo='"
				+ transactionNo + '\'' + ", diamondCount='" + diamondCount
				+ '\'' + '}';
	}
}
