/*
 * Mirrors a payment charge: order, amount and state fields, plus nested credential data that holds
 * one payload per pay channel (wx, alipay, cmb_wallet), refund info and extras. The nested classes
 * are static, so each can be created on its own. toString covers the main charge fields but leaves
 * out extra and metadata.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class BillPaymentEntity{

    public String timePaid;
    /**
     * amount, amountRefunded, amountSettle, timeExpire and created are ints, so they default to 0
     * when never set and cannot exceed 2147483647.
     */
    public int amount;
    public boolean livemode;
    public String transactionNo;
    public RefundsEntity refunds;
    public String currency;
    public boolean refunded;
    public String channel;
    public String subject;
    public String orderNo;
    public String id;

    public int amountRefunded;
    public int amountSettle;
    public int timeExpire;
    /**
     * Holds the channel payloads; a channel field that is never set stays null.
     */
    public CredentialEntity credential;

    public ExtraData extra;
    public String timeSettle;
    public int created;
    public String app;
    public String failureMsg;
    public String object;
    /**
     * paid, refunded and livemode are booleans that default to false.
     */
    public boolean paid;
    public String body;
    public String failureCode;
    public String description;
    public String clientIp;
    public MetaData metadata;


    @Override
    public String toString() {
        return "BillPaymentEntity{" +
                "description='" + description + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", failureMsg='" + failureMsg + '\'' +
                ", timePaid='" + timePaid + '\'' +
                ", amount=" + amount +
                ", livemode=" + livemode +
                ", transactionNo='" + transactionNo + '\'' +
                ", refunds=" + refunds +
                ", object='" + object + '\'' +
                ", currency='" + currency + '\'' +
                ", refunded=" + refunded +
                ", channel='" + channel + '\'' +
                ", subject='" + subject + '\'' +
                ", paid=" + paid +
                ", id='" + id + '\'' +
                ", body='" + body + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", amountRefunded=" + amountRefunded +
                ", timeExpire=" + timeExpire +
                ", timeSettle='" + timeSettle + '\'' +
                ", failureCode='" + failureCode + '\'' +
                ", amountSettle=" + amountSettle +
                ", credential=" + credential +
                ", created=" + created +
                ", app='" + app + '\'' +
                '}';
    }

    /**
     * Declares no fields, so it carries no data.
     */
    public static class MetaData {
    }

    public static class ExtraData {
        public String m_uid;
        public String mobile;
        public String p_no;
        public String result_url;
        public String seq;

    }

    /**
     * Field names of the Cmb request body; every value, amount included, is a String.
     */
    public static class CmbReqData{

        public String agrNo;
        public String amount;
        public String branchNo;
        public String date;
        public String dateTime;
        public String merchantNo;
        public String merchantSerialNo;
        public String mobile;
        public String orderNo;
        public String payNoticePara;
        public String payNoticeUrl;
        public String returnUrl;
        public String signNoticePara;
        public String signNoticeUrl;
        public String userID;
    }
    public static class CmbJsonRequestData{
        public String charset;
        public CmbReqData reqData;
        public String sign;
        public String signType;
        public String version;
    }

    /**
     * jsonRequestData is kept as a String, not as CmbJsonRequestData, so the nested form has to be
     * parsed from that text when it is needed.
     */
    public static class CmbEntity {
        public String ChannelUrl;
        public String channelVersion;
        public String jsonRequestData;
    }

    /**
     * Every value, timeStamp included, is a String.
     */
    public static class WxEntity {
        public String nonceStr;
        public String partnerId;
        public String timeStamp;
        public String appId;
        public String packageValue;
        public String prepayId;
        public String sign;

        @Override
        public String toString() {
            return "WxEntity{" +
                    "nonceStr='" + nonceStr + '\'' +
                    ", partnerId='" + partnerId + '\'' +
                    ", timeStamp='" + timeStamp + '\'' +
                    ", appId='" + appId + '\'' +
                    ", packageValue='" + packageValue + '\'' +
                    ", prepayId='" + prepayId + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }

    /**
     * orderInfo is kept as a single String.
     */
    public static class AlipayEntity{
        public  String orderInfo;

        @Override
        public String toString() {
            return "AlipayEntity{" +
                    "orderInfo='" + orderInfo + '\'' +
                    '}';
        }
    }

    /**
     * toString shows wx, object and alipay but not cmb_wallet.
     */
    public static class CredentialEntity {
        public WxEntity wx;
        public String object;

        @Override
        public String toString() {
            return "CredentialEntity{" +
                    "wx=" + wx +
                    ", object='" + object + '\'' +
                    ", alipay=" + alipay +
                    '}';
        }


        public CmbEntity cmb_wallet;

        public AlipayEntity alipay;
    }

    /**
     * URL and url are two distinct fields because Java names are case-sensitive, and toString
     * prints url only. data is a list whose element type is left open.
     */
    public static class RefundsEntity {
        public String object;
        public String URL;
        public String url;
        public boolean hasMore;
        public List<?> data;

        @Override
        public String toString() {
            return "RefundsEntity{" +
                    "object='" + object + '\'' +
                    ", url='" + url + '\'' +
                    ", hasMore=" + hasMore +
                    ", data=" + data +
                    '}';
        }
    }
}
