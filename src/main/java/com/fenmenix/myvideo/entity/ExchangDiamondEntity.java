/*
 * Holds the list of diamond packages in objs and declares further shapes: experience and rank data
 * for an exchange event together with its level table, a diamond balance, and the result of a
 * level update.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class ExchangDiamondEntity {
    public List<ExchangDiamond> objs;

    public class ExchangDiamond {
        public long id;
        public int diamondCount;//钻石数量
        public int isGive; //是否赠送
        /**
         * Starts false for every package, and nothing else in this class sets it.
         */
        public boolean isChecked = false; //是否选定
        public String giveCount; //赠送数量
        public String creatorId; //创建者id
        public int state; //状态1正常 2删除
        public String name; //名称
        public String diamondIconUrl;
        public String dataFrom;
        /**
         * Price and weight are doubles here, while the package entity in DiamondListEntity keeps
         * price as an int.
         */
        public double price; //价格
        public int payMethod; //支付方式微信支付宝支付
        public double weight; //商品占比
    }

    public class ExchangeExpInfo {
        public int currentLevel;//当前全服排名
        public long currentExp;//当前排名对应的经验值
        public int exchangeNum;//当前多少兑换一次
        public long endTime;//活动结束时间
        public int maxLevel;//最大排名
        public long maxExp;//总经验
        public List<ExchangeLevels> levels;//排名逆袭排行榜
    }

    public class ExchangeLevels {
        public String level;//山顶排行称号
        public long exp; //排行称号对应的最大经验值
    }

    public class DiamondBalance {
        public long remand; //剩余钻石数量
    }

    public class UpdateLevle {
        public int currentLevel;
        public long currentExp;
        public int balance;
    }
}
