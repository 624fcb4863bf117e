/*
 * Holds one int attention status, which reads 0 until setAttentionStatus is called, and a toString
 * that prints it.
 */
package com.fenmenix.myvideo.entity;

public class PayAttentionEntity {
    private int attentionStatus;

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    @Override
    public String toString() {
        return "PayAttentionEntity{" +
                "attentionStatus=" + attentionStatus +
                '}';
    }
}
