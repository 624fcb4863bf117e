/*
 * Response whose BaseResult payload is a list of ResultEntity recharge records. Each record holds
 * an order number, amount, received value, extra, creation time and subject as strings.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class RechargeDetailEntity extends BaseResult<List<RechargeDetailEntity.ResultEntity>> {


    public static class ResultEntity {
        @Deprecated
        public String id;

        public String orderNo;

        public String amount;

        @Deprecated
        public String amountSettle;

        public String received;

        public String extra;

        @Deprecated
        public String currency;

        public String createTime;

        public String subject;

        @Deprecated
        public String body;

        @Deprecated
        public String transactionNo;

        @Deprecated
        public  String channel;

        /**
         * Quotes and prints all twelve fields, deprecated ones included, so unset fields show as
         * 'null'.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "id='" + id + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", amount='" + amount + '\'' +
                    ", amountSettle='" + amountSettle + '\'' +
                    ", received='" + received + '\'' +
                    ", extra='" + extra + '\'' +
                    ", currency='" + currency + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", subject='" + subject + '\'' +
                    ", body='" + body + '\'' +
                    ", transactionNo='" + transactionNo + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }
    }
}
