package com.fenmenix.myvideo.entity;

/**
 * @Name TransactionPayEntity
 * @Description 交易支付界面数据
 */
public class TransactionPayEntity extends BaseResult<TransactionPayEntity.ResultEntity> {


    /**
     * Empty body, so no result fields are read into it.
     */
    public class ResultEntity {
    }
}
