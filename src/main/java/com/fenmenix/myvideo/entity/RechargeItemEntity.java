/*
 * Holds one recharge or exchange option for display: what it costs, what it gives, a gift note, a
 * product id, an on/off state and a selection flag. Three static factories build it from different
 * server list items: TransactionDetailsListEntity.ResultEntity, ExchangGoldListEntity.GoldItem and
 * RechargeList.RechargeItem. Each factory maps that source's cost, gain, id and state fields onto
 * the same four setters. Only the RechargeList version fills the gift text, and no factory touches
 * the selection flag.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;
import com.fenmenix.myvideo.data.modle.RechargeList;
import com.fenmenix.myvideo.livenew.my.bean.ExchangGoldListEntity;

/**
 * @Name RechargeItemEntity
 * @Description 充值条目实体
 */
public class RechargeItemEntity implements ViewMarker{
    /**
     * Named values for state; setState stores any int and never checks it against these two.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    private String coastCount;//兑换金币的数量
    private String rechargeCount;//兑换的钻石的数量
    private String presentText;//赠送说明
    private String produceId;//兑换Id
    private int state;
    /**
     * Starts false and no factory sets it, so every entity built here begins unselected.
     */
    private boolean isSelected = false;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }



    public String getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(String rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public String getCoastCount() {
        return coastCount;
    }

    public void setCoastCount(String coastCount) {
        this.coastCount = coastCount;
    }

    public String getPresentText() {
        return presentText;
    }

    public void setPresentText(String presentText) {
        this.presentText = presentText;
    }

    public String getProduceId() {
        return produceId;
    }

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
    * @Description 充值列表 转充值条目实例
    */
    public static RechargeItemEntity createObjectFromTransactionDetailsListEntity(
            TransactionDetailsListEntity.ResultEntity resultEntity){
        // pointCount becomes the cost and diamondCount the amount received. The state string is
        // parsed with Integer.valueOf, so "1" gives 1, while a null or non-numeric state throws
        // NumberFormatException before the entity is returned.
        RechargeItemEntity resultEntity1 = new RechargeItemEntity();
        resultEntity1.setCoastCount(resultEntity.pointCount);
        resultEntity1.setRechargeCount(resultEntity.diamondCount);
        resultEntity1.setPresentText("");
        resultEntity1.setState(Integer.valueOf(resultEntity.getState()));
        resultEntity1.setProduceId(resultEntity.id);
        return resultEntity1;
    }
    /**
     * @Description 充值列表 转充值条目实例
     */
    public static RechargeItemEntity
    createObjectFromTransactionDetailsListEntity(ExchangGoldListEntity.GoldItem goldItem){
        // Same mapping for gold items: gbCount is the cost and gcCount the amount received. The
        // state goes through Integer.valueOf, which throws NumberFormatException if it is null or
        // not a decimal integer.
        RechargeItemEntity objectFromTransactionDetailsListEntity = new RechargeItemEntity();
        objectFromTransactionDetailsListEntity.setCoastCount(goldItem.gbCount);
        objectFromTransactionDetailsListEntity.setRechargeCount(goldItem.gcCount);
        objectFromTransactionDetailsListEntity.setPresentText("");
        objectFromTransactionDetailsListEntity.setState(Integer.valueOf(goldItem.state));
        objectFromTransactionDetailsListEntity.setProduceId(goldItem.id);
        return objectFromTransactionDetailsListEntity;
    }

    /**
     * @Description 金币兑换列表 转兑换条目实例
     */
    public static RechargeItemEntity createObjectFromRechargeItemEntity(RechargeList.RechargeItem rechargeItem){
        // State is copied as is and the description becomes the gift text. Price, diamond count
        // and id are turned into strings with String.valueOf, so all three sources end up with
        // String fields.
        RechargeItemEntity entity = new RechargeItemEntity();
        entity.setState(rechargeItem.getState());
        entity.setCoastCount(String.valueOf(rechargeItem.getPrice()));
        entity.setRechargeCount(String.valueOf(rechargeItem.getDiamondCount()));
        entity.setPresentText(rechargeItem.getDescription());
        entity.setProduceId(String.valueOf(rechargeItem.getId()));
        return entity;
    }
}
