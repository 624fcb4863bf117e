package com.fenmenix.myvideo.entity;

/**
 * Results of a network probe, sent to the server as text.
 */
public class TestEntity {

    public String localOutIP;
    public String tracerouteList;
    public String DNSList;
    public String TargetDNS;
    public String pingLog;
    public String publishHost;
    public String piliHost;
    public String publishSpeed;
    public String piliSpeed;
    public String fullLog;
    public String fastestPingSpeed;
    public String pingTotal;
    public String pingAvgTimeout;
    public String pingMaxTimeout;
    public String pingTimeoutCount;
}
