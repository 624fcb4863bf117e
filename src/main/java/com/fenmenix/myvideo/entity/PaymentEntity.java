/*
 * Holds four fields, each with a getter and setter: channel, produceId, userId and client_ip. The
 * two ids are longs and stay 0 until set.
 */
package com.fenmenix.myvideo.entity;

/**
 * Charge request body, sent as JSON.
 */
public class PaymentEntity {

    private String channel;
    private long produceId;
    private long userId;
    /**
     * client_ip keeps its underscore, as does the CDNLogEntity field of the same name.
     */
    private String client_ip;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getProduceId() {
        return produceId;
    }

    public void setProduceId(long produceId) {
        this.produceId = produceId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }
}
