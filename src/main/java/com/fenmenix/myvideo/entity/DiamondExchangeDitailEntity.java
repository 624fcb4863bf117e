/*
 * Holds a code string and a list of detail rows, each with a type, order number, item name, coin
 * amount and a long time.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class DiamondExchangeDitailEntity {

    public String code;
    
    public List<AcountDitail> data;

    public class AcountDitail {
        
        public int type;
        
        public String order_no;
        
        public String item_name;
        
        public long amount_coin;
        
        public long time;
    }
}
