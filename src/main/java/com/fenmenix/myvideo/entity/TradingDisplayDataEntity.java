package com.fenmenix.myvideo.entity;

/**
 * Trade display response. ResultEntity carries amount, channel, transaction number, a deprecated
 * diamond count and gbCount. OrderResultEntity holds an int order status.
 */
public class TradingDisplayDataEntity extends BaseResult<TradingDisplayDataEntity.ResultEntity> {

    public static class ResultEntity{
        public String amount;
        public String channel;
        public String transactionNo;
        /**
         * Still filled and printed by toString despite the deprecation.
         */
        @Deprecated
        public String diamondCount;

        public String gbCount;


        /**
         * Prints transactionNo, diamondCount, amount and channel in that order; gbCount does not
         * appear in the output.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultEntity{");
            sb.append("transactionNo='").append(transactionNo).append('\'');
            sb.append(", diamondCount='").append(diamondCount).append('\'');
            sb.append(", amount='").append(amount).append('\'');
            sb.append(", channel='").append(channel).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class OrderResultEntity{
        /**
         * An int, so 0 when not set.
         */
        public int status;
    }

}
