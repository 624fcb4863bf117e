/*
 * Walks comma-separated key:value pieces and, for each, strips escaped quotes, or else a
 * newline-and-brace ending, from the value; it returns a new TradingDiamondsEntity.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.entity.TradingDiamondsEntity;

public class TransUtils {

    public static TradingDiamondsEntity transData(String resultData){
        String stringData = resultData;
        String[] dataArray = stringData.split(",");
        TradingDiamondsEntity resData = new TradingDiamondsEntity();


        for (int i = 0; i < dataArray.length; i++) {
            String str = dataArray[i];
            String[] data = str.split(":");
            // Takes the text between the first and second colon, so "a:\"12:30\"" yields "\"12". A
            // piece with no colon throws ArrayIndexOutOfBoundsException.
            String retData = data[1];
            if (retData.contains("\\\"")) {
                retData = retData.replace("\\\"", "");
            } else if (retData.contains("\n}")) {
                retData = retData.replace("\n}", "");
            }
        }
        return resData;
    }
}
