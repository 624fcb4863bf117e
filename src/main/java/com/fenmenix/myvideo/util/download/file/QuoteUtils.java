/*
 * Wraps an int or a string in single quotes, e.g. 5 becomes '5' and abc becomes 'abc'.
 */
package com.fenmenix.myvideo.util.download.file;

public class QuoteUtils {
    public static String quote(int integer){
        return "\'" + integer + "\'";
    }
    
    public static String quote(String str){
        return "\'" + str + "\'";
    }
}
