// Stand-in for the Umeng social share SDK (not served): its debug switch.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;

    private Config() {
    }
}
