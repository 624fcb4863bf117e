/*
 * A BaseResult whose payload is a list of diamond packages, each with price, count, icon, state,
 * gift terms, payment method and record-keeping fields. Apart from price and the selection flag,
 * every value is a string.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class DiamondListEntity extends BaseResult<List<DiamondListEntity.ResultEntity>> {

    public static class ResultEntity {

        public String weight;//权重
        public String diamondIconUrl;//钻石对应的图片地址
        /**
         * A boolean, so it is false until set; unlike every other field, it is left out of
         * toString.
         */
        public boolean isChecked;//是否已选
        public String state;//状态（1正常2删除）
        public String creatorId;//创建人
        public String modifyDate;//修改时间
        public String id;//主键
        /**
         * The only int field, so it reads 0 when absent.
         */
        public int price;//对应钻石的价格
        public String name;//名称（钻石）
        public String dataFrom;//数据来源
        public String isGive;//是否赠送
        public String giveCount;//赠送数量
        public String createDate;//创建日期
        public String user;//用户id
        public String diamondCount;//钻石个数
        public String payMethod;//支付方式

        /**
         * Prints each field as name='value', the int price included, so a price of 30 appears as
         * price='30'.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "weight='" + weight + '\'' +
                    ", diamondIconUrl='" + diamondIconUrl + '\'' +
                    ", state='" + state + '\'' +
                    ", creatorId='" + creatorId + '\'' +
                    ", modifyDate='" + modifyDate + '\'' +
                    ", id='" + id + '\'' +
                    ", price='" + price + '\'' +
                    ", name='" + name + '\'' +
                    ", dataFrom='" + dataFrom + '\'' +
                    ", isGive='" + isGive + '\'' +
                    ", giveCount='" + giveCount + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", user='" + user + '\'' +
                    ", diamondCount='" + diamondCount + '\'' +
                    ", payMethod='" + payMethod + '\'' +
                    '}';
        }
    }
}
