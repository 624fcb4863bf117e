package com.fenmenix.myvideo.livenew.my.bean;

/**
 * 金币兑换金豆的结果（/api/pay/exchangeGBToGC），调用方只看结果是否成功
 */
public class GoldExchangeBeansEntity {
}
