package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * @Name TransactionDetailsListEntity
 * @Description 兑换列表实体
 */
public class TransactionDetailsListEntity extends BaseResult<List<TransactionDetailsListEntity.ResultEntity>> {

    public static class ResultEntity {
        /**
         * weight : 0
         * iconUrl : null
         * creatorId : 7354638701443304241
         * modifyDate : 2016-03-12 02:15:42
         * type : coin
         * id : 7362150325593499928
         * price : 11
         * dataFrom : platform
         * name : 11
         * serialVersionUID : null
         * createDate : 2016-03-12 02:15:42
         * user : null
         * pointCount : 1
         * diamondCount : 1
         */

        public String weight;
        public String iconUrl;
        /**
         * Private with accessors, unlike the public fields around it. RechargeItemEntity parses it
         * with Integer.valueOf, so it must hold a decimal integer string such as "1" or that
         * conversion throws.
         */
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String creatorId;
        public String modifyDate;
        public String type;
        public String id;
        public String price;
        public String dataFrom;
        public String name;
        /**
         * An ordinary String instance field filled like the others. Java serialization only treats
         * a static final long of this name as special, and ResultEntity is not Serializable
         * anyway.
         */
        public String serialVersionUID;
        public String createDate;
        public String user;
        /**
         * 需要的金币的数量
         */
        public String pointCount;
        /**
         * 得到钻石的数量
         */
        public String diamondCount;
        /**
         * 是否选中
         */
        public boolean isChecked;

        /**
         * Prints every field except isChecked, with each value in quotes, so null appears as
         * 'null'.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultEntity{");
            sb.append("weight='").append(weight).append('\'');
            sb.append(", iconUrl='").append(iconUrl).append('\'');
            sb.append(", state='").append(state).append('\'');
            sb.append(", creatorId='").append(creatorId).append('\'');
            sb.append(", modifyDate='").append(modifyDate).append('\'');
            sb.append(", type='").append(type).append('\'');
            sb.append(", id='").append(id).append('\'');
            sb.append(", price='").append(price).append('\'');
            sb.append(", dataFrom='").append(dataFrom).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", serialVersionUID='").append(serialVersionUID).append('\'');
            sb.append(", createDate='").append(createDate).append('\'');
            sb.append(", user='").append(user).append('\'');
            sb.append(", pointCount='").append(pointCount).append('\'');
            sb.append(", diamondCount='").append(diamondCount).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * extraData and result are inherited from BaseResult; the result list prints each entry
     * through ResultEntity.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TransactionDetailsListEntity{");
        sb.append("extraData='").append(extraData).append('\'');
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }
}
