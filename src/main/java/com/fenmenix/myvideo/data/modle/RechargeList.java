/*
 * Holds the recharge choices as a list of RechargeItem records, each with an id, price,
 * diamondCount, description and state; every field is read through a getter, and no setter exists.
 */
package com.fenmenix.myvideo.data.modle;

import java.util.List;

/**
 * The recharge choices; objs holds one item per choice.
 */
public class RechargeList {

    private List<RechargeItem> objs;

    /**
     * Returns the held list itself, not a copy, and null when nothing has filled it.
     */
    public List<RechargeItem> getObjs() {
        return objs;
    }

    public static class RechargeItem {
        private long id;
        private int price;
        private int diamondCount;
        private String description;
        private int state;

        public long getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getDiamondCount() {
            return diamondCount;
        }

        public String getDescription() {
            return description;
        }

        public int getState() {
            return state;
        }
    }
}
