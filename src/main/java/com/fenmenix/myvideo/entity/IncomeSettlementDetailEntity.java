/*
 * Describes the settlement income reply: BaseResult holds a list of ResultEntity rows with id,
 * points, receiver and dates in both plain and Str forms.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class IncomeSettlementDetailEntity
  extends BaseResult<List<IncomeSettlementDetailEntity.ResultEntity>>
{
  public static class ResultEntity
  {
    public String id;
    public String createDate;
    public String createDateStr;
    public String points;
    public String reciever;
    public String modifyDateStr;

    /**
     * Only createDateStr is quoted in the printed text.
     */
    @Override
    public String toString()
    {
      return "ResultEntity{id=" + this.id + ", createDate=" + this.createDate + ", points=" + this.points + ", reciever=" + this.reciever + ", createDateStr='" + this.createDateStr + '\'' + ", modifyDateStr=" + this.modifyDateStr + '}';
    }
  }
}
