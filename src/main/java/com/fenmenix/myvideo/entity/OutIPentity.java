/*
 * Holds an isSuccess flag, a ClientEntity, a dns value and an isSameArea flag; both flags are kept
 * as strings.
 */
package com.fenmenix.myvideo.entity;

public class OutIPentity {
    public String isSuccess;
    public ClientEntity client;
    public String dns;
    public String isSameArea;

    /**
     * Quotes the string fields and prints client through its own toString.
     */
    @Override
    public String toString() {
        return "OutIPentity{" +
                "isSuccess='" + isSuccess + '\'' +
                ", client=" + client +
                ", dns='" + dns + '\'' +
                ", isSameArea='" + isSameArea + '\'' +
                '}';
    }
}
