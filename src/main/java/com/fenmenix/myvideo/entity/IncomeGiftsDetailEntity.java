/*
 * Describes the gift income reply: BaseResult holds a list of ResultEntity rows, one per gift
 * record, with sender name, gift name, count, points and date, all as Strings.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class IncomeGiftsDetailEntity
  extends BaseResult<List<IncomeGiftsDetailEntity.ResultEntity>>
{
  public static class ResultEntity
  {
    /**
     * Deprecated fields are still declared and still printed by toString, so removing one also
     * changes the printed text.
     */
    @Deprecated
    public String diamondCount;
    public String createDate;
    public String number;
    public String points;
    public String giftName;
    @Deprecated
    public String price;

    public String senderName;
    @Deprecated
    public String reciever;
    @Deprecated
    public String roomId;
    @Deprecated
    public String sender;
    @Deprecated
    public String giftId;

    /**
     * Prints giftId first, in an order unlike the declarations.
     */
    @Override
    public String toString()
    {
      return "ResultEntity{giftId='" + this.giftId + '\'' + ", number='" + this.number + '\'' + ", price='" + this.price + '\'' + ", diamondCount='" + this.diamondCount + '\'' + ", points='" + this.points + '\'' + ", roomId='" + this.roomId + '\'' + ", sender='" + this.sender + '\'' + ", senderName='" + this.senderName + '\'' + ", reciever='" + this.reciever + '\'' + ", createDate='" + this.createDate + '\'' + ", giftName='" + this.giftName + '\'' + '}';
    }
  }
}
