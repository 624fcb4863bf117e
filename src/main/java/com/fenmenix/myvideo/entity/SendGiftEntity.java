/*
 * Result of sending a gift: balance before and after, free-gift flag and remaining free count,
 * bursts, id and a status code.
 */
package com.fenmenix.myvideo.entity;

/**
 * 赠送礼物
 */
public class SendGiftEntity extends BaseResult<SendGiftEntity.Result> {

    public class Result {

        /**
         * All values are strings, including the amounts, so numeric checks need parsing first.
         */
        public String balance;

        public String isFree;

        public String bursts;
        //0 余额不足
        //10 挑战赛礼物赠送成功
        public String code;

        public String id;
        //送礼后的余额
        public String remand;
        //免费礼物剩余次数
        public String freeCount;
    }
}
