package com.fenmenix.myvideo.data.modle;

public class RechargeList {
    public static class RechargeItem {
    }
}
