/*
 * Lists the tiers for exchanging gold coins into gold beans; counts and state are strings, so they
 * must be parsed before any arithmetic.
 */
package com.fenmenix.myvideo.livenew.my.bean;

import java.util.List;

/**
 * 金币兑换金豆的档位列表
 */
public class ExchangGoldListEntity {

    public List<GoldItem> objs;

    public static class GoldItem {
        public String id;
        /**
         * 消耗的金币数
         */
        public String gbCount;
        /**
         * 兑换得到的金豆数
         */
        public String gcCount;
        /**
         * 1 可用
         */
        public String state;
    }
}
